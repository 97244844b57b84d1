/*
 * Resets a forgotten password using an SMS code. The code button checks the mobile number, starts
 * a 60-second countdown that keeps the button disabled, and requests a FindPwd captcha; a failed
 * request stops the countdown early. The reset button checks the mobile number, the code and the
 * new password, then calls ApiClient.getForgotPassWord. If that succeeds while the user is logged
 * in and the screen was opened with isAutoLogin, it logs in again with the new password, posts
 * EventLoginTim and closes the related password and settings screens. The countdown timer is
 * shared by the click handler, the failure callback and onDestroy.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.eventbus.EventLoginTim;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.LoginPwdModifyActivity;
import com.valrivio.recipe.ui.activity.ManagePwdActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码
 */
public class LoginPwdForgetActivity extends BaseActivity {
    @ViewInject(R.id.etMobile)
    private EditText etMobile;

    @ViewInject(R.id.btGetCode)
    private Button btGetCode;

    @ViewInject(R.id.etCode)
    private EditText etCode;
    @ViewInject(R.id.etNewPwd)
    private EditText etNewPwd;
    private CountDownTimer countDownTimer;
    /**
     * Read from the "isAutoLogin" Intent extra and false when the extra is absent. It decides
     * whether a successful reset is followed by logging in again.
     */
    private boolean isAutoLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd_forget;
    }

    @Override
    protected void initViewsAndEvents() {
        isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", false);
        // Runs for 60000 ms and ticks every 1000 ms. onTick shows whole seconds left, so 45200 ms
        // remaining shows as 45s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                btGetCode.setText((l / 1000) + "s重新发送");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's text and enabled state are restored so a
                // new code can be requested.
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
        return "忘记密码";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @OnClick({R.id.btGetCode, R.id.btForgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btGetCode://获取验证码
                String mobile1 = etMobile.getText().toString().trim();
                if (StringUtils.isEmpty(mobile1) || mobile1.length() != 11) {
                    Utils.showToast("请输入正确的手机号");
                    return;
                }
                // The countdown starts and the button is disabled before the request is sent,
                // which blocks repeated taps while it is pending. onFailure undoes both.
                countDownTimer.start();
                btGetCode.setEnabled(false);
                ApiClient.getSendCaptchaSMS(CaptchaType.FindPwd, mobile1, new ResultCallback<ResponseMessage>() {
                    @Override
                    public String getCacheKey() {
                        return null;
                    }

                    @Override
                    public void onSuccess(ResponseMessage response) {
                        Utils.showToast("发送成功");
                    }

                    @Override
                    public void onFailure(String message) {
                        Utils.showToast(message);
                        btGetCode.setEnabled(true);
                        btGetCode.setText("获取验证码");
                        // The null check matters because onDestroy cancels the timer and sets it
                        // to null, and this callback can arrive after that.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
                break;
            case R.id.btForgetPwd://更新密码
                final String mobile = etMobile.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                final String newPwd = etNewPwd.getText().toString().trim();
                // Checks run in order and only the first failure is shown. The mobile number must
                // have 11 characters, the code must not be empty, and the password is checked
                // last.
                if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                    Utils.showToast("请输入正确的手机号");
                } else if (StringUtils.isEmpty(code)) {
                    Utils.showToast("请输入验证码");
                } else if (newPwd.length() < 6 || newPwd.length() > 20 || StringUtils.isChinese(newPwd)) {
                    Utils.showToast("请输入6-20位字母、数字或符号组合");
                } else {
                    showWaitDialog();
                    ApiClient.getForgotPassWord(mobile, newPwd, code, new ResultCallback<ResponseMessage>() {
                        @Override
                        public void onSuccess(ResponseMessage response) {
                            dismissWaitDialog();
                            Utils.showToast("密码重设成功");
                            // Logging in again needs both an existing login and the isAutoLogin
                            // flag. Otherwise the screen just closes after the success toast.
                            if (UserInfo.getInstance().isLogin() && isAutoLogin) {
                                getLogin(mobile, newPwd);
                            } else {
                                finish();
                            }

                        }

                        @Override
                        public void onFailure(String message) {
                            dismissWaitDialog();
                            Utils.showToast(message);
                        }
                    });
                }
                break;
        }
    }

    private void getLogin(String mobile, String newPwd) {
        // The login request uses the mobile login type, with the number as login name and the new
        // password.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginType(LoginOrRegistType.mobile);
        loginRequest.setLoginName(mobile);
        loginRequest.setPasswordOrToken(newPwd);
        showWaitDialog();
        UIHelper.getLogin(loginRequest, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse entity) {
                dismissWaitDialog();
                // 发送通知登录IM
                EventBus.getDefault().post(new EventLoginTim());
                // On success this screen closes along with the modify-password, manage-password
                // and settings screens, which ActivityManager finds by class.
                ActivityManager appManager = ActivityManager.getAppManager();
                appManager.finishActivity(LoginPwdModifyActivity.class);
                appManager.finishActivity(ManagePwdActivity.class);
                appManager.finishActivity(SettingActivity.class);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending countdown is cancelled so no later tick or finish updates the button.
        // Setting the field to null is what the SMS failure callback checks for.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
