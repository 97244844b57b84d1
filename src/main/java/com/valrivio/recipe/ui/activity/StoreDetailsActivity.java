/*
 * Shows a store's address, company name and opening date, taken from the "StoreVo" intent extra.
 * The licence button opens StoreDetailsLicenceActivity with the same StoreVo, and the
 * online-service button opens a call dialog for the store. The title is the store's name, and the
 * menu icon starts a generic share.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * Title: 店铺详情
 */
public class StoreDetailsActivity extends BaseActivity {

    /**
     * 店铺地址
     */
    @ViewInject(R.id.tvPlace)
    private TextView tvPlace;

    /**
     * 公司名称
     */
    @ViewInject(R.id.tvCompanyName)
    private TextView tvCompanyName;


    /**
     * 开店时间
     */
    @ViewInject(R.id.tvOpenDate)
    private TextView tvOpenDate;

    private StoreVo storeVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_details;
    }

    @Override
    protected void initViewsAndEvents() {

        // With no extra, the text views keep their layout text and storeVo stays null.
        storeVo = (StoreVo) getIntent().getSerializableExtra("StoreVo");
        if (storeVo != null) {
            tvPlace.setText(StringUtils.noNull(storeVo.fullAddress()));
            tvCompanyName.setText(StringUtils.noNull(storeVo.getEnterpriseName()));
            // Concatenating with "" turns the formatted date into the text to set.
            tvOpenDate.setText("" + Utils.dateToStr(storeVo.getCreateTime()));
        }
    }

    @OnClick({R.id.btZhiZhao, R.id.btOnlineService, R.id.btPhoneService})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btZhiZhao:
                // 营业执照
                intent = new Intent(this, StoreDetailsLicenceActivity.class);
                // Forwards the same StoreVo so the licence screen can read the company name and
                // licence image.
                intent.putExtra("StoreVo", storeVo);
                startActivity(intent);
                break;
            case R.id.btOnlineService:
                // 联系店铺
                UIHelper.callPhoneDialog(this, "联系" + storeVo.getName(), storeVo.getMobile());
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        // Falls back to an empty title when there is no StoreVo.
        return storeVo == null ? "" : StringUtils.noNull(storeVo.getName());
    }

    @Override
    protected int getMenu() {
        return R.drawable.personal_store_nav_share_selector;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // Shares fixed text through Utils.Share, not store-specific content.
                Utils.Share(StoreDetailsActivity.this, "分享店铺");
            }
        };
    }

}
