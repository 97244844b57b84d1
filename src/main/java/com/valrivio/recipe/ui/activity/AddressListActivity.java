/*
 * Shows the user's shipping addresses and works as a picker: the caller passes the current choice
 * as the "RecipientVo" extra and gets the chosen address back as the result with code 1. Loading
 * depends on the shared TransferRefresh user flag. initViewsAndEvents sets that flag, and the
 * modify screen sets it after a save or delete; onResume clears it and refetches only when it is
 * true. Tapping a row, the title back action and the hardware back key all end in
 * setDefaultAddress, which sets the result and finishes. The menu opens the manage screen, and an
 * empty result replaces the list with an add button.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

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

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListActivity extends BaseActivity {
    @ViewInject(R.id.btEmptyAddAddress)
    private RelativeLayout btEmptyAddAddress;
    @ViewInject(R.id.lvAddress)
    private ListView lvAddress;
    /**
     * 所有数据
     */
    private List<RecipientVo> addressList;
    /**
     * 选择的地址
     */
    private RecipientVo selectRecipientVo;

    /*===============================================================implement========================================================*/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_address;
    }


    @Override
    protected void initViewsAndEvents() {
        // Raising the flag here makes the next onResume check fetch the list once, the same path
        // used when another screen asks for a reload.
        TransferRefresh.getInstance().setRefreshUser(true);
        selectRecipientVo = (RecipientVo) getIntent().getSerializableExtra("RecipientVo");
    }

    @Override
    protected void onResume() {
        // The flag is cleared before fetching, so later resumes without a new request do not
        // reload.
        if (TransferRefresh.getInstance().isRefreshUser()) {
            TransferRefresh.getInstance().setRefreshUser(false);
            getFindAddressList();
        }

        super.onResume();
    }

    /*==============================================================logic===============================================================*/

    /**
     * 获取收货地址列表
     */
    private void getFindAddressList() {
        showWaitDialog();
        ApiClient.getFindAddressList(Bool.FALSE, new ResultCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse result) {
                dismissWaitDialog();
                setAddressAdapter(result.getAddressList());
                // A null list and an empty list are handled alike: both show the empty-state
                // button and hide the list and the menu text.
                setEmptyAddress(result.getAddressList() == null || result.getAddressList().isEmpty());
            }

            @Override
            public void onFailure(final String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    /**
     * 设置收货地址适配器
     *
     * @param addressList
     */
    private void setAddressAdapter(final List<RecipientVo> addressList) {
        // Kept even when null or empty, so setDefaultAddress can tell that there is nothing to
        // return.
        this.addressList = addressList;

        // For an empty list no new adapter is set, so the ListView keeps any earlier one, and
        // setEmptyAddress hides the view instead.
        if (addressList != null && !addressList.isEmpty()) {
            lvAddress.setAdapter(new CommonAdapter<RecipientVo>(this, addressList, R.layout.activity_my_address_item) {
                @Override
                public void convert(ViewHolder helper, final RecipientVo recipientVo) {
                    if (recipientVo != null) {
                        helper.setText(R.id.tvMyName, StringUtils.noNull(recipientVo.getUserName()));//姓名
                        helper.setText(R.id.tvMyMobile, StringUtils.noNull(recipientVo.getMobile())); //手机
                        helper.setVisible(R.id.tvDefaultAddress, Bool.TRUE.equals(recipientVo.getIsDefault())); //默认地址
                        helper.setText(R.id.tvAddress, StringUtils.noNull(recipientVo.fullAddress())); //详细地址

                        // The check mark compares the full address text rather than object
                        // identity, since the selection comes in through the intent and may be a
                        // different object; two rows with the same text would both be marked.
                        helper.setVisible(R.id.cbAddress, selectRecipientVo != null && selectRecipientVo.fullAddress().equals(recipientVo.fullAddress()));

                        helper.setOnClickListener(R.id.rlItemAddress, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a row records it and at once returns it to the caller,
                                // closing this screen.
                                selectRecipientVo = recipientVo;
                                setDefaultAddress(selectRecipientVo);
                            }
                        });
                    }

                }

            });
        }

    }

    /**
     * 返回选择的地址并关闭界面
     */
    private void setDefaultAddress(RecipientVo selectRecipientVo) {
        // The parameter shadows the field, so these reassignments change only what is returned.
        // With no selection and, say, three addresses, the first one is returned; with no
        // addresses, null is returned even if a choice came in with the intent.
        if (selectRecipientVo == null && addressList != null && addressList.size() > 0) {
            selectRecipientVo = addressList.get(0);
        }

        if (addressList == null || addressList.isEmpty()) {
            selectRecipientVo = null;
        }

        Intent intent = new Intent();
        intent.putExtra("RecipientVo", selectRecipientVo);
        // Result code 1 is set on every exit path here, including both kinds of back press.
        setResult(1, intent);
        finish();
    }

    /*=================================================================action=============================================================*/
    @Override
    protected void setOnClickBack() {
        setDefaultAddress(selectRecipientVo);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press is handled, so key repeats do not set the
        // result again; returning true stops the default back handling from also running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            setDefaultAddress(selectRecipientVo); //按物理返回键

            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 设置空状态显示
     *
     * @param empty
     */
    private void setEmptyAddress(boolean empty) {
        if (empty) {
            btEmptyAddAddress.setVisibility(View.VISIBLE);
            lvAddress.setVisibility(View.GONE);
            // tvMenu is inherited from BaseActivity; hiding it removes the manage entry when there
            // is nothing to manage.
            tvMenu.setVisibility(View.GONE);
        } else {
            btEmptyAddAddress.setVisibility(View.GONE);
            lvAddress.setVisibility(View.VISIBLE);
            tvMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the footer add button and the empty-state button open the add screen; this list reloads
     * on return only if the user refresh flag has been raised.
     */
    @OnClick({R.id.btAddAddress, R.id.btEmptyAddAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAddAddress:
            case R.id.btEmptyAddAddress://空地址添加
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
        return "收货地址";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "管理";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View view) {
                // Saves and deletes made through the modify screen, reached from the manage
                // screen, raise the user refresh flag, so this list reloads when the user comes
                // back.
                startActivity(new Intent(AddressListActivity.this, AddressManageActivity.class));
            }
        };
    }
}
