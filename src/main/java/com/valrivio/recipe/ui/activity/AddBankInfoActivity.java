/*
 * Second bank-card step: takes the values sent by AddBankActivity, lets the user pick the account
 * bank and the province and city through dialogs, reads a phone number, and forwards everything to
 * AddBankMobileActivity. Dialog choices reach the fields only through their onConfirm callbacks,
 * and Next checks those fields before it builds the Intent. The address dialog gets its province
 * data in initViewsAndEvents, before any click can show it.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.BankCodeType;
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.address.ChooseAddressDialog;
import com.valrivio.recipe.logic.bank.ChooseCardCodeDialog;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 填写银行卡信息
 */
public class AddBankInfoActivity extends BaseActivity {


    @ViewInject(R.id.etBankPhone)
    private EditText etBankPhone;
    @ViewInject(R.id.tvSelectAddress)
    private TextView tvSelectAddress;
    @ViewInject(R.id.tvBnkCode)
    private TextView tvBnkCode;

    /**
     * Each dialog is created once and reused, so its getters and fields hold the most recently
     * confirmed choice.
     */
    private ChooseAddressDialog chooseAddressDialog;
    private ChooseCardCodeDialog chooseCardCodeDialog;

    private String mRealName;
    private String mBankCardNo;
    private String mCertificateNo;
    private CertificateType mCertificateType;

    private String mBankName;
    private String mProvince;
    private String mCity;
    private BankCodeType mBankCodeType;
    private String mBankCode;
    private String mMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_info;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "填写银行卡信息";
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

        // These keys must match the ones AddBankActivity puts into its Intent; a missing key
        // leaves the field null.
        mRealName = getIntent().getStringExtra("RealName");
        mBankCardNo = getIntent().getStringExtra("BankCardNo");
        mCertificateNo = getIntent().getStringExtra("CertificateNo");
        mCertificateType = (CertificateType) getIntent().getSerializableExtra("CertificateType");

        chooseAddressDialog = new ChooseAddressDialog();
        // Province data must be loaded before showDialog is called on this instance.
        chooseAddressDialog.initProvinceDatas(AddBankInfoActivity.this);//初始化省市
        chooseCardCodeDialog = new ChooseCardCodeDialog();

    }


    @OnClick({
            R.id.btnBnkCode,//点击开户行
            R.id.btnSelectAddress,//点击选择省市
            R.id.btNext,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBnkCode:
                //选择开户行
                chooseCardCodeDialog.showDialog(AddBankInfoActivity.this, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onConfirm(View view) {
                        // The value from getCardCode is both shown and kept as the bank name.
                        // mBankCodeType later serves as the check that a bank was chosen.
                        mBankName = chooseCardCodeDialog.getCardCode();
                        tvBnkCode.setText(mBankName);
                        mBankCodeType = chooseCardCodeDialog.getBankCodeType();
                        mBankCode = chooseCardCodeDialog.getBankCode();
                    }
                });
                break;
            case R.id.btnSelectAddress:
                // 选择省市
                chooseAddressDialog.showDialog(AddBankInfoActivity.this, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onConfirm(View view) {
                        // Province and city are set only here, so Next fails its address check
                        // until this dialog has been confirmed at least once.
                        mProvince = chooseAddressDialog.mCurrentProviceName + "";
                        mCity = chooseAddressDialog.mCurrentCityName + "";
                        tvSelectAddress.setText(mProvince + mCity);
                    }
                });
                break;
            case R.id.btNext:
                // Checks the address first, then the bank, then the phone, and shows only the
                // first missing item.
                if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(mCity)) {//已选择省市
                    if (mBankCodeType == null) {
                        Utils.showToast("请选择开户行");
                        return;
                    }
                    // Only emptiness is checked; the number is passed on exactly as typed.
                    mMobile = etBankPhone.getText().toString();
                    if (TextUtils.isEmpty(mMobile)) {
                        Utils.showToast("请输入手机号");
                        return;
                    }
                    // AddBankMobileActivity reads these keys in its initViewsAndEvents; the two
                    // enum values travel as Serializable extras.
                    Intent addBankMobileIntent = new Intent(this, AddBankMobileActivity.class);
                    addBankMobileIntent.putExtra("RealName", mRealName);
                    addBankMobileIntent.putExtra("CertificateNo", mCertificateNo);
                    addBankMobileIntent.putExtra("BankCardNo", mBankCardNo);
                    addBankMobileIntent.putExtra("BankName", mBankName);
                    addBankMobileIntent.putExtra("BankCode", mBankCode);
                    addBankMobileIntent.putExtra("CertificateType", mCertificateType);
                    addBankMobileIntent.putExtra("Province", mProvince);
                    addBankMobileIntent.putExtra("City", mCity);
                    addBankMobileIntent.putExtra("BankCodeType", mBankCodeType);
                    addBankMobileIntent.putExtra("Mobile", mMobile);
                    addBankMobileIntent.putExtra("RealName", mRealName);
                    startActivity(addBankMobileIntent);
                } else {
                    Utils.showToast("请选择省市");
                }
                break;
        }

    }
}
