/*
 * Shows a store's enterprise name and its business-licence image in a PhotoView, both taken from
 * the "StoreVo" intent extra. The title is fixed, back navigation is enabled and there is no menu.
 */
package com.valrivio.recipe.ui.activity;

import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.photoview.PhotoView;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;

public class StoreDetailsLicenceActivity extends BaseActivity {

    @ViewInject(R.id.tvBusinessName)
    private TextView tvBusinessName;
    @ViewInject(R.id.photoView)
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_details_licence;
    }

    @Override
    protected void initViewsAndEvents() {

        // Without the extra, both views stay as the layout defines them.
        StoreVo storeVo = (StoreVo) getIntent().getSerializableExtra("StoreVo");
        if (storeVo != null) {
            // 公司名称
            tvBusinessName.setText(StringUtils.noNull(storeVo.getEnterpriseName()));
            // 营业执照
            ImageProxy.getInstance().loadOnceOriginal(this, photoView,
                    storeVo.getBussinessImg(), R.drawable.store_detail_headerbanner);
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "公司资料";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

}
