/*
 * Registers a user by mobile number: it checks input, sends an SMS code with a 60-second resend
 * countdown, submits the registration, then logs in with the same credentials. Views are injected
 * by annotation, and every click goes through onClick. The agreement checkbox controls whether the
 * register button is enabled. Once registration succeeds, getLogin runs. A login success posts
 * EventLoginTim and closes LoginActivity and this screen, while a login failure still reports
 * success and closes only this screen. onDestroy cancels the timer.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.eventbus.EventLoginTim;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * <H1>注册</H1>
 */
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.etMobile)
    private EditText etMobile;
    @ViewInject(R.id.etCode)
    private EditText etCode;
    @ViewInject(R.id.etNewPwd)
    private EditText etNewPwd;
    @ViewInject(R.id.btGetCode)
    private Button btGetCode;
    @ViewInject(R.id.btRegister)
    private Button btRegister;
    @ViewInject(R.id.cbProtocal)
    private CheckBox cbProtocal;

    /**
     * Created in initViewsAndEvents and set to null in onDestroy; both the code button and its
     * failure callback use it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViewsAndEvents() {
        // Starts enabled; from then on the checkbox listener sets it to match the checked state.
        btRegister.setEnabled(true);
        //勾选注册协议后才可注册
        cbProtocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btRegister.setEnabled(isChecked);
            }
        });
        // Runs 60,000 ms in total and ticks every 1,000 ms.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {//毫秒
            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds; integer division drops the fraction,
                // e.g. 45,300 ms gives "45s重新发送".
                btGetCode.setText(l / 1000 + "s重新发送");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the original label comes back and the button is enabled
                // again.
                btGetCode.setText("获取验证码");
                btGetCode.setEnabled(true);
            }
        };
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "注册";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }


    /**
     * 加载onResume
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @OnClick({R.id.btGetCode, R.id.tvProtocal, R.id.btRegister})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btGetCode:
                final String mobile = etMobile.getText().toString().trim();
                // Only the trimmed length is checked: exactly 11 characters passes, with no check
                // that they are digits.
                if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                    Utils.showToast("请输入正确的手机号");
                } else {
                    // The countdown starts and the button is disabled before the reply arrives, so
                    // repeated taps cannot send a second request while waiting.
                    countDownTimer.start();
                    btGetCode.setEnabled(false);
                    ApiClient.getSendCaptchaSMS(CaptchaType.Regist, mobile, new ResultCallback<ResponseMessage>() {
                        @Override
                        public void onSuccess(ResponseMessage response) {
                            Utils.showToast("发送成功");
                        }

                        @Override
                        public void onFailure(String message) {
                            Utils.showToast(message);
                            // On failure the button is reset and the timer is cancelled at once,
                            // so the user can retry without waiting out the countdown; the null
                            // check covers a timer already released in onDestroy.
                            btGetCode.setEnabled(true);
                            btGetCode.setText("获取验证码");
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                        }
                    });
                }
                break;
            case R.id.tvProtocal:
                // The agreement page opens in WebBrowerActivity, which is given the URL and the
                // title through the "WebUrl" and "WebTitle" extras.
                Intent intent = new Intent(this, WebBrowerActivity.class);
                intent.putExtra("WebUrl", NetConfig.USER_PROTOCAL_URL);
                intent.putExtra("WebTitle", "注册协议");
                startActivity(intent);
                break;
            case R.id.btRegister:
                final String mobileNo = etMobile.getText().toString().trim();
                final String code = etCode.getText().toString().trim();
                final String newPwd = etNewPwd.getText().toString().trim();

                // Checks run in order and return at the first failure, so only one message is
                // shown.
                if (StringUtils.isEmpty(mobileNo) || mobileNo.length() != 11) {
                    Utils.showToast("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    Utils.showToast("请输入验证码");
                    return;
                }
                // The trimmed password must be 6 to 20 characters long and is rejected when
                // isChinese reports true; e.g. 5 characters fails here.
                if (newPwd.length() < 6 || newPwd.length() > 20 || StringUtils.isChinese(newPwd)) {
                    Utils.showToast("请输入6-20位字母、数字或符号组合");
                    return;
                }
                // The wait dialog stays open through both the register call and the login in
                // getLogin, and each ending branch dismisses it.
                showWaitDialog();
                ApiClient.getRegister(mobileNo, newPwd, code, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage response) {
                        // Logs in with the trimmed number and password that were just registered.
                        getLogin(mobileNo, newPwd);
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissWaitDialog();
                        Utils.showToast(message);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 自动登录
     *
     * @param mobileNo
     * @param newPwd
     */
    private void getLogin(String mobileNo, String newPwd) {
        LoginRequest requestAsk = new LoginRequest();
        requestAsk.setLoginType(LoginOrRegistType.mobile);
        requestAsk.setLoginName(mobileNo);
        requestAsk.setPasswordOrToken(newPwd);
        UIHelper.getLogin(requestAsk, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dismissWaitDialog();
                Utils.showToast("恭喜您，注册成功！");
                // Posts the event for subscribers, then has ActivityManager finish LoginActivity
                // as well as this screen.
                EventBus.getDefault().post(new EventLoginTim());
                ActivityManager.getAppManager().finishActivity(LoginActivity.class);
                RegisterActivity.this.finish();
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                // Registration itself succeeded, so the same success text appears even when
                // auto-login fails; no event is posted and LoginActivity is left open.
                Utils.showToast("恭喜您，注册成功！");
                RegisterActivity.this.finish();
            }
        });
    }

    /**
     * 释放countDownTimer
     */
    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from touching the button after the
        // screen is gone, and setting null makes the failure callback's null check skip the
        // cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
