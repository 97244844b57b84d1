/*
 * Edits or deletes one shipping address passed in as the "RecipientVo" extra. The form is filled
 * from that address, and the ChooseAddressDialog's current province, city and area fields are
 * seeded from it. A save sends those dialog fields, not the text shown in tvLocal. Picking a
 * region in the dialog sets regionPicked, which stops the delayed reseed from overwriting the
 * user's choice. A successful save or delete raises both the address and user refresh flags on
 * TransferRefresh, so the manage and list screens reload when resumed, and then this screen
 * finishes.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.address.ChooseAddressDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 地址修改
 */
public class AddressModifyActivity extends BaseActivity {
    @ViewInject(R.id.etName)
    private EditText etName;
    @ViewInject(R.id.etMobile)
    private EditText etMobile;
    @ViewInject(R.id.etDetailsAddress)
    private EditText etDetailsAddress;
    @ViewInject(R.id.tvLocal)
    private TextView tvLocal;
    @ViewInject(R.id.sb_default)
    private SwitchButton mSwitch;  //默认地址选择
    private ChooseAddressDialog addressDialog; //省市区选择
    private RecipientVo modifyAddressVo; //修改的地址
    /**
     * Set only in the region dialog's confirm handler and never cleared, so once true the delayed
     * reseed does nothing.
     */
    private boolean regionPicked; //已在对话框中选择省市区

    /*===============================================implement==============================================*/
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_address;
    }

    @Override
    protected void initViewsAndEvents() {
        // Only the background drawable follows the checked state; the state itself is read when
        // saving.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSwitch.setBackDrawableRes(R.drawable.settings_switch_on_bg);
                } else {
                    mSwitch.setBackDrawableRes(R.drawable.settings_switch_off_bg);
                }
            }
        });

        addressDialog = new ChooseAddressDialog();
        // Province data is loaded before the current names are assigned below.
        addressDialog.initProvinceDatas(this);

        modifyAddressVo = (RecipientVo) getIntent().getSerializableExtra("RecipientVo");

        if (modifyAddressVo != null) {
            setModifyAddress(modifyAddressVo);
            // Assigned directly, so saving without opening the region dialog still sends the
            // address's own province, city and area.
            addressDialog.mCurrentProviceName = modifyAddressVo.getAddressProvince();
            addressDialog.mCurrentCityName = modifyAddressVo.getAddressCity();
            addressDialog.mCurrentAreaName = modifyAddressVo.getAddressArea();
            // 延迟后再赋值一次
            Tasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 1000 ms after start and restores the passed address's region, unless
                    // a region has already been picked in the dialog.
                    if (regionPicked) {
                        return;
                    }
                    addressDialog.mCurrentProviceName = modifyAddressVo.getAddressProvince();
                    addressDialog.mCurrentCityName = modifyAddressVo.getAddressCity();
                    addressDialog.mCurrentAreaName = modifyAddressVo.getAddressArea();
                }
            }, 1000);

        }
    }

    /*============================================action==============================================*/

    /**
     * 保存地址
     */
    private void savaAddress() {
        // All four inputs are trimmed before checking, so input of only spaces counts as empty.
        String name = etName.getText().toString().trim();//姓名
        String mobile = etMobile.getText().toString().trim();// 手机
        String local = tvLocal.getText().toString().trim();//省市区
        String detailsAddress = etDetailsAddress.getText().toString().trim();// 收货人详细地址

        if (StringUtils.isEmpty(name)) {
            Utils.showToast("请输入姓名");
        } else if (StringUtils.getCharacterNum(name) > 20) {
            Utils.showToast("姓名不能超过20个字符");
        } else if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
            Utils.showToast("请输入正确的手机号");
        } else if (StringUtils.isEmpty(local)) {
            Utils.showToast("请输入省市区");
        } else if (StringUtils.isEmpty(detailsAddress)) {
            Utils.showToast("请输入详细地址");
        } else {

            RecipientVo addressAddVo = new RecipientVo();
            addressAddVo.setUserName(name);
            addressAddVo.setMobile(mobile);
            addressAddVo.setIsDefault(Bool.valueOf(mSwitch.isChecked()));
            // Reusing the passed address's id together with MessageType.ModifyAddress makes this
            // an edit of that record, sent through ApiClient.getAddAddress.
            addressAddVo.setId(modifyAddressVo.getId());
            addressAddVo.setAddressProvince(addressDialog.mCurrentProviceName);
            addressAddVo.setAddressCity(addressDialog.mCurrentCityName);
            addressAddVo.setAddressArea(addressDialog.mCurrentAreaName);
            addressAddVo.setAddressDetail(detailsAddress);
            showWaitDialog();
            ApiClient.getAddAddress(MessageType.ModifyAddress, addressAddVo, new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage result) {
                    dismissWaitDialog();
                    Utils.showToast("修改成功");
                    // Both flags are raised before finish, so the manage screen and the list
                    // screen each reload on their next onResume.
                    TransferRefresh.getInstance().setRefreshAddress(true);
                    TransferRefresh.getInstance().setRefreshUser(true); //设置用户刷新
                    finish();
                }

                @Override
                public void onFailure(final String msg) {
                    dismissWaitDialog();
                    Utils.showToast(msg);
                }
            });

        }

    }

    /**
     * 设置修改地址
     *
     * @param addressEntity
     */
    private void setModifyAddress(RecipientVo addressEntity) {
        etName.setText(StringUtils.noNull(addressEntity.getUserName()));
        ViewUtils.setEditTextToRight(etName);
        etMobile.setText(StringUtils.noNull(addressEntity.getMobile()));
        // The region text is the three names joined with no separator, the same format the
        // dialog's confirm handler writes.
        tvLocal.setText(StringUtils.noNull(addressEntity.getAddressProvince()) + StringUtils.noNull(addressEntity.getAddressCity()) + StringUtils.noNull(addressEntity.getAddressArea()));
        etDetailsAddress.setText(StringUtils.noNull(addressEntity.getAddressDetail()));
        // setCheckedImmediately sets the switch state without its animation.
        mSwitch.setCheckedImmediately(Bool.TRUE.equals(addressEntity.getIsDefault()));
    }

    /**
     * 删除本地址
     */
    private void getDelAddress() {
        // Deletion asks for confirmation first; the request runs only from onConfirm, and no wait
        // dialog is shown.
        DialogUtil.showDialog(AddressModifyActivity.this, "是否删除本地址？", new OnDialogClickListener() {
            @Override
            public void onCancel(View view) {
            }

            @Override
            public void onConfirm(View view) {
                ApiClient.getDelAddress(modifyAddressVo.getId(), new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage result) {
                        Utils.showToast("删除成功");
                        // Raises the same refresh flags as a save, so both address screens drop
                        // the deleted entry when shown again.
                        TransferRefresh.getInstance().setRefreshAddress(true);
                        TransferRefresh.getInstance().setRefreshUser(true);
                        finish();
                    }

                    @Override
                    public void onFailure(final String msg) {
                        Utils.showToast(msg);
                    }
                });
            }
        });

    }

    /*==================================================event=====================================================*/

    @OnClick({R.id.btSave, R.id.btDelete, R.id.tvLocal})
    public void onClick(View view) {
        switch (view.getId()) {
            //保存
            case R.id.btSave:
                savaAddress();
                break;
            // 删除
            case R.id.btDelete:
                // Without a passed address there is nothing to delete, so the button does nothing.
                if (modifyAddressVo != null) {
                    getDelAddress();
                }
                break;
            //省市区
            case R.id.tvLocal:
                // onConfirm reads the dialog's current names after the pick, marks that a region
                // was chosen and copies the names into tvLocal.
                addressDialog.showDialog(this, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onConfirm(View view) {
                        regionPicked = true;
                        tvLocal.setText(addressDialog.mCurrentProviceName + addressDialog.mCurrentCityName + addressDialog.mCurrentAreaName);
                    }
                });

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
        return "修改地址";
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
