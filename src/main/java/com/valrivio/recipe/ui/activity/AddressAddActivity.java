/*
 * Form for a new delivery address: the province, city and area come from ChooseAddressDialog, and
 * the name, mobile, detail text and default switch come from the layout. savaAddress validates
 * these values, builds a RecipientVo and posts it through ApiClient.getAddAddress. tvLocal is used
 * only to check that a region was chosen; the region values actually sent are read from the
 * dialog's current fields. On success it sets the address and user refresh flags and closes the
 * screen.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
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
import com.valrivio.recipe.utils.Utils;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * 添加配送地址
 */
public class AddressAddActivity extends BaseActivity {

    @ViewInject(R.id.tvLocal)
    private TextView tvLocal;
    @ViewInject(R.id.etDetailsAddress)
    private EditText etDetailsAddress;
    @ViewInject(R.id.etName)
    private EditText etName;
    @ViewInject(R.id.etMobile)
    private EditText etMobile;
    @ViewInject(R.id.sb_default)
    private SwitchButton mSwitch;


    /**
     * Created in initViewsAndEvents with its province data loaded; both the region picker and
     * savaAddress read its current names.
     */
    private ChooseAddressDialog addressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "新建地址";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        addressDialog = new ChooseAddressDialog();
        addressDialog.initProvinceDatas(AddressAddActivity.this);//初始化省市


        // Keeps the switch background in step with its checked state; the checked state itself is
        // what savaAddress sends.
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

    }

    private void savaAddress() {
        String name = etName.getText().toString().trim();//收件人名字
        String mobile = etMobile.getText().toString().trim();//收件人手机号
        String local = tvLocal.getText().toString().trim();//省市区
        String detailAdress = etDetailsAddress.getText().toString().trim();//详细地址

        // Checks run in order (name, its length, mobile, region, detail) and stop at the first
        // failure with a toast.
        if (StringUtils.isEmpty(name)) {
            Utils.showToast("请输入姓名");
            return;
        }
        if (StringUtils.getCharacterNum(name) > 20){
            Utils.showToast("姓名不能超过20个字符");
            return;
        }
        // The mobile number must be exactly 11 characters, e.g. a 10-character entry is rejected;
        // its characters are not checked.
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
            Utils.showToast("请输入正确的手机号");
            return;
        }
        // tvLocal gets its text from the dialog's onConfirm, so this check requires a region to
        // have been confirmed.
        if (StringUtils.isEmpty(local)) {
            Utils.showToast("请输入省市区");
            return;
        }
        if (StringUtils.isEmpty(detailAdress)) {
            Utils.showToast("请输入详细地址");
            return;
        }
        RecipientVo recipientVo = new RecipientVo();
        recipientVo.setUserName(name);
        recipientVo.setMobile(mobile);
        recipientVo.setIsDefault(Bool.valueOf(mSwitch.isChecked()));
        // Region names come straight from the dialog fields rather than from tvLocal's combined
        // text.
        recipientVo.setAddressProvince(addressDialog.mCurrentProviceName);
        recipientVo.setAddressCity(addressDialog.mCurrentCityName);
        recipientVo.setAddressArea(addressDialog.mCurrentAreaName);
        recipientVo.setAddressDetail(detailAdress);
        // The wait dialog is dismissed in both callbacks before the result toast appears.
        showWaitDialog();
        ApiClient.getAddAddress(MessageType.AddAddress, recipientVo, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage t) {
                dismissWaitDialog();
                Utils.showToast("保存成功");
                // Flags both the address list and the user data as stale for the screens that read
                // TransferRefresh.
                TransferRefresh.getInstance().setRefreshAddress(true);
                TransferRefresh.getInstance().setRefreshUser(true);
                finish();
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissWaitDialog();
                Utils.showToast(errorMessage);
            }
        });

    }


    @OnClick({R.id.tvLocal,
            R.id.btSave
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvLocal:
                //选择省市区
                addressDialog.showDialog(this, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onConfirm(View view) {
                        // Joins the three names with no separator, e.g. province, city and area
                        // run straight together in the label.
                        tvLocal.setText(addressDialog.mCurrentProviceName
                                + addressDialog.mCurrentCityName
                                + addressDialog.mCurrentAreaName);
                    }
                });
                break;
            case R.id.btSave:
                //保存地址
                savaAddress();
                break;
        }
    }
}
