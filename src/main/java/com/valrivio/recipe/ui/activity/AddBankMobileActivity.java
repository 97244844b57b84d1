/*
 * Final bank-card step: asks the server to send an SMS captcha to the phone entered earlier, then
 * submits all card data with the typed code through ApiClient.bindBankCard. A 60-second
 * CountDownTimer drives the resend button. Requesting a code starts the timer and disables the
 * button, and every failure callback cancels the timer and restores the button. On success it sets
 * a refresh flag, closes AddBankInfoActivity and AddBankActivity, then finishes itself. onDestroy
 * cancels the timer so no tick reaches the button after the screen is gone.
 */
package com.valrivio.recipe.ui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.BankCodeType;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 验证手机
 */
public class AddBankMobileActivity extends BaseActivity {


    @ViewInject(R.id.etCode)
    private EditText etCode;
    @ViewInject(R.id.btGetCode)
    private Button btGetCode;

    /**
     * Created in initViewsAndEvents and set to null in onDestroy; the click handlers assume it
     * exists.
     */
    private CountDownTimer countDownTimer;
    private String mRealName;

    private String mBankCardNo;
    private String mBankName;
    private String mBankCode;
    private String mCertificateNo;
    private CertificateType mCertificateType;
    private String mProvince;
    private String mCity;
    private BankCodeType mBankCodeType;
    private String mMobile;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_mobile;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "验证手机号码";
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
        // The keys match those AddBankInfoActivity puts, so both screens must change together.
        mRealName = getIntent().getStringExtra("RealName");
        mBankCardNo = getIntent().getStringExtra("BankCardNo");
        mProvince = getIntent().getStringExtra("Province");
        mBankName = getIntent().getStringExtra("BankName");
        mCity = getIntent().getStringExtra("City");
        mBankCode = getIntent().getStringExtra("BankCode");
        mCertificateNo = getIntent().getStringExtra("CertificateNo");
        mCertificateType = (CertificateType) getIntent().getSerializableExtra("CertificateType");
        mBankCodeType = (BankCodeType) getIntent().getSerializableExtra("BankCodeType");
        mMobile = getIntent().getStringExtra("Mobile");

        //60秒倒计时
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds; integer division gives whole seconds,
                // so 59400 shows as "59s重新发送".
                btGetCode.setText(l / 1000 + "s重新发送");
            }

            @Override
            public void onFinish() {
                // Runs after the full 60 seconds, making the button usable again.
                btGetCode.setText("获取验证码");
                btGetCode.setEnabled(true);
            }
        };
    }

    @OnClick({R.id.btGetCode,
            R.id.btNext,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btGetCode:

                // The countdown starts and the button is disabled before the request returns, so
                // the button cannot be used again while the request is in progress.
                countDownTimer.start();
                btGetCode.setEnabled(false);

                ApiClient.getSendCaptchaSMS(CaptchaType.BindBankCard, mMobile, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage t) {
                        Utils.showToast("发送成功");
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        // On failure the countdown stops at once and the button gets its original
                        // label back, so the user can request a new code immediately.
                        Utils.showToast(errorMessage);
                        btGetCode.setEnabled(true);
                        btGetCode.setText("获取验证码");
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
                break;
            case R.id.btNext:
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    Utils.showToast("请输入验证码");
                    return;
                }
                // The wait dialog stays up until one of the callbacks below dismisses it.
                showWaitDialog();
                ApiClient.bindBankCard(mBankName, mBankCardNo, mBankCode, mRealName, mMobile, mProvince, mCity,
                        mCertificateNo, code, mCertificateType, new ResultCallback<ResponseMessage>() {
                            @Override
                            public String getCacheKey() {
                                return null;
                            }

                            @Override
                            public void onSuccess(ResponseMessage t) {
                                dismissWaitDialog();
                                // Stops the countdown so it does not keep updating the button
                                // while the screen closes.
                                countDownTimer.cancel();
                                Utils.showToast("绑定成功！");
                                // Sets a flag in the TransferRefresh singleton that another screen
                                // can read to know a card was added.
                                TransferRefresh.getInstance().setRefreshNotice(true);
                                // Closes the two earlier steps as well, so Back does not return
                                // into the finished flow.
                                ActivityManager.getAppManager().finishActivity(AddBankInfoActivity.class);
                                ActivityManager.getAppManager().finishActivity(AddBankActivity.class);
                                AddBankMobileActivity.this.finish();
                            }

                            @Override
                            public void onFailure(String errorMessage) {
                                dismissWaitDialog();
                                Utils.showToast(errorMessage);
                                // A failed bind also resets the code button and stops the
                                // countdown, letting the user request a fresh code.
                                btGetCode.setEnabled(true);
                                btGetCode.setText("获取验证码");
                                countDownTimer.cancel();
                            }
                        });
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels any running countdown before the activity is torn down; setting the field to
        // null drops the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

}
