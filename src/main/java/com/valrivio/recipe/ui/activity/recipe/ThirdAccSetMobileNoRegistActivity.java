/*
 * Completes binding when the chosen mobile number has no account yet. The user requests an SMS
 * code and enters a password and the code, and the server registers the number and binds it to the
 * third-party account. After a successful bind the screen logs in again with the number and
 * password, records the number on UserInfo, opens the main screen, and closes the login and
 * number-entry screens along with itself. A 60-second CountDownTimer, shared by the code button,
 * the send callback and onDestroy, throttles repeated code requests.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 第三方账号没注册过手机号码
 */
public class ThirdAccSetMobileNoRegistActivity extends BaseActivity {
    @ViewInject(R.id.etLoginPwd) // 密码
    EditText etLoginPwd;
    @ViewInject(R.id.etCode) // 验证码
    EditText etCode;
    @ViewInject(R.id.btConfirm) // 确认注册，提交
    Button btConfirm;
    @ViewInject(R.id.btGetCode) // 获取验证码
    Button btGetCode;
    /**
     * Created in initViewsAndEvents only when a number was passed; otherwise it stays null, which
     * is why onDestroy checks it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_acc_set_mobile_no_regist;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "完善资料";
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
        // Without a number, the method returns before any listener is attached, so both buttons do
        // nothing and the timer is never created.
        final String mobile = getIntent().getStringExtra("Mobile");
        if (StringUtils.isEmpty(mobile)) {
            return;
        }
        // Runs for 60000 ms with a tick every 1000 ms; with 42500 ms left the label reads
        // "42s重新发送" because integer division drops the fraction.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btGetCode.setText(((millisUntilFinished / 1000) + "s重新发送"));
            }

            @Override
            public void onFinish() {
                // Finishing re-enables the button that getSmsCode disabled.
                btGetCode.setText("获取验证码");
                btGetCode.setEnabled(true);
            }
        };

        btGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSmsCode(mobile);
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = etLoginPwd.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                // The only password rule here is a minimum of six characters after trimming; there
                // is no upper bound or character check.
                if (pwd.length() < 6) {
                    Utils.showToast("请输入正确的密码");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    Utils.showToast("请输入验证码");
                    return;
                }
                getThirdAccountBindMobile(mobile, pwd, code);
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getSmsCode(String mobile) {
        // This screen has no number field, so a bad value ends the screen instead of letting the
        // user correct it.
        if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
            Utils.showToast("手机号有误");
            finish();
            return;
        }
        // The timer starts and the button is disabled before the request, so a second tap during
        // the network call cannot ask for another code.
        countDownTimer.start();
        btGetCode.setEnabled(false);
        ApiClient.getSendCaptchaSMS(CaptchaType.BindMobile, mobile, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage data) {
                Utils.showToast("发送成功");
            }

            @Override
            public void onFailure(String message) {
                Utils.showToast(message);
                // Resetting the label and cancelling the timer lets the user retry at once instead
                // of waiting out the 60 seconds.
                btGetCode.setEnabled(true);
                btGetCode.setText("获取验证码");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    // 注册第三方账户手机号码并绑定
    private void getThirdAccountBindMobile(final String mobile, final String pwd, String captcha) {
        showWaitDialog();
        // This overload carries the captcha plus two further arguments, passed as false and null
        // here; the registered-number screen calls a shorter overload with only the number and
        // password.
        ApiClient.getThirdAccountBindMobile(mobile, pwd, captcha, false, null, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage data) {
                // The wait dialog stays open through the re-login and is dismissed in that call's
                // callbacks.
                getReLogin(mobile, pwd);
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    // 重新登录
    private void getReLogin(final String mobile, String pwd) {
        // Logs in with the mobile login type, using the number and the password just set as
        // credentials.
        LoginRequest request = new LoginRequest();
        request.setLoginType(LoginOrRegistType.mobile);
        request.setLoginName(mobile);
        request.setPasswordOrToken(pwd);
        UIHelper.getLogin(request, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                dismissWaitDialog();
                Utils.showToast("绑定成功");
                // The number is stored on the shared UserInfo singleton only after the login
                // succeeds.
                UserInfo.getInstance().setMobile(mobile);
                startActivity(RecipeMainActivity.class);
                // Both earlier screens of the flow are closed, together with this one, so the main
                // screen is left without the binding steps behind it.
                ActivityManager.getAppManager().finishActivity(RecipeLoginActivity.class);
                ActivityManager.getAppManager().finishActivity(ThirdAccSetMobileActivity.class);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // On failure only the dialog closes; the user stays on this screen without a
                // message.
                dismissWaitDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer from setting text on btGetCode after the screen is gone; the
        // null check covers the case where no number was passed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
