/*
 * Lists the shipping addresses for editing: tapping a row opens the modify screen with that
 * address, and the add button opens the add screen. initViewsAndEvents creates one adapter with an
 * empty list, and later loads fill it in place with replaceAll or clearAll, so the item click
 * handler reads the rows currently shown. Reloads follow the shared TransferRefresh address flag.
 * It is raised here on first start and by the modify screen after a save or delete, and onResume
 * clears it before fetching.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.address.AddressListResponse;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 */
public class AddressManageActivity extends BaseActivity {

    @ViewInject(R.id.lvAddress)
    private ListView lvAddress;
    /**
     * Created once and reused; the item click listener looks up positions through it, so it must
     * stay the adapter set on lvAddress.
     */
    private CommonAdapter<RecipientVo> mCommonAdapter;

    /*===============================================================implement===========================================================*/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_address;
    }

    @Override
    protected void initViewsAndEvents() {
        // Makes the first onResume check load the list.
        TransferRefresh.getInstance().setRefreshAddress(true);

        mCommonAdapter = getCommonAdapter(new ArrayList<RecipientVo>());
        lvAddress.setAdapter(mCommonAdapter);

        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AddressManageActivity.this, AddressModifyActivity.class);
                // The address is sent as a Serializable extra under the "RecipientVo" key, which
                // the modify screen reads; the item comes from the adapter's current data.
                intent.putExtra("RecipientVo", ((Serializable) mCommonAdapter.getItem(position)));
                startActivity(intent); //修改和删除地址
            }
        });
    }

    @Override
    protected void onResume() {
        if (TransferRefresh.getInstance().isRefreshAddress()) {
            TransferRefresh.getInstance().setRefreshAddress(false);
            getFindAddressList();
        }
        super.onResume();
    }

    /*===========================================================logic===================================================================*/

    /**
     * 获取收货地址列表
     */
    private void getFindAddressList() {
        showWaitDialog();
        ApiClient.getFindAddressList(Bool.FALSE, new ResultCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse result) {
                dismissWaitDialog();
                // A null list clears the rows instead of passing null to replaceAll; this screen
                // has no separate empty-state view.
                if (result.getAddressList() == null)
                    mCommonAdapter.clearAll();
                else
                    mCommonAdapter.replaceAll(result.getAddressList());
            }

            @Override
            public void onFailure(final String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });

    }

    /**
     * 返回一个CommonAdapter
     *
     * @param list
     * @return
     */
    private CommonAdapter getCommonAdapter(final List<RecipientVo> list) {
        // Each row shows name, mobile, a default badge and the full address, with null fields
        // passed through StringUtils.noNull; a null item skips binding.
        return new CommonAdapter<RecipientVo>(this, list, R.layout.activity_manage_address_item) {
            @Override
            public void convert(ViewHolder helper, RecipientVo recipientVo) {
                if (recipientVo != null) {
                    helper.setText(R.id.tvMyName, StringUtils.noNull(recipientVo.getUserName()));//姓名
                    helper.setText(R.id.tvMyMobile, StringUtils.noNull(recipientVo.getMobile())); //手机
                    helper.setVisible(R.id.tvDefaultAddress, Bool.TRUE.equals(recipientVo.getIsDefault())); //默认地址
                    helper.setText(R.id.tvAddress, StringUtils.noNull(recipientVo.fullAddress())); //详细地址
                }
            }
        };
    }

    /*===============================================================action=================================================================*/
    @OnClick({R.id.btAddAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAddAddress:
                // After adding, this list reloads only when the address refresh flag has been
                // raised by then.
                startActivity(new Intent(this, AddressAddActivity.class));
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
        return "管理地址";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        // Returns no menu click handler, matching getMenu returning 0.
        return null;
    }
}
