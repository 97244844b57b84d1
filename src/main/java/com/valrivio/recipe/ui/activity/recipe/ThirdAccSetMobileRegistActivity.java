/*
 * Binds a mobile number that already has an account to the third-party account once the user
 * enters that account's password. The number arrives in the "Mobile" extra; the confirm button is
 * wired only when the number is present, while the forgot-password link is always wired. A
 * successful bind is followed by a mobile-type login with the same number and password. That login
 * records the number on UserInfo, opens the main screen and closes the login and number-entry
 * screens before this one finishes. The wait dialog opened before the bind call stays up through
 * the re-login.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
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
 * 第三方账户已注册过手机号，绑定时验证密码
 */
public class ThirdAccSetMobileRegistActivity extends BaseActivity {
    @ViewInject(R.id.tvMobileUse) // 已注册过的手机号
    TextView tvMobileUse;
    @ViewInject(R.id.etLoginPwd) // 密码
    EditText etLoginPwd;
    @ViewInject(R.id.btConfirm) // 确定绑定
    Button btConfirm;
    @ViewInject(R.id.tvForgetPwd) // 忘记密码
    TextView tvForgetPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_acc_set_mobile_regist;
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
        final String mobile = getIntent().getStringExtra("Mobile");
        if (!StringUtils.isEmpty(mobile)) {
            // Shows the number in the form returned by Utils.setMobileGone, followed by a notice
            // that it is already registered.
            tvMobileUse.setText(Utils.setMobileGone(mobile) + "手机号已经注册都市医药网账号");
            btConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String pwd = etLoginPwd.getText().toString().trim();
                    // Uses the same six-character minimum as the no-registration screen; no SMS
                    // code is asked for, because the existing password identifies the account.
                    if (pwd.length() < 6) {
                        Utils.showToast("请输入正确的密码");
                        return;
                    }
                    getThirdAccountBindMobile(mobile, pwd);
                }
            });
        }
        // Wired outside the number check, so the forgot-password screen opens even when no number
        // was passed.
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(LoginPwdForgetActivity.class);
            }
        });
    }

    // 第三方账户绑定已注册的手机号码
    private void getThirdAccountBindMobile(final String mobile, final String pwd) {
        showWaitDialog();
        // The shorter overload takes only the number and password, with no captcha.
        ApiClient.getThirdAccountBindMobile(mobile, pwd, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage data) {
                // The dialog stays up; getReLogin dismisses it in both of its callbacks.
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
        LoginRequest request = new LoginRequest();
        // Logs in as a mobile account with the same number and password that were just used for
        // binding.
        request.setLoginType(LoginOrRegistType.mobile);
        request.setLoginName(mobile);
        request.setPasswordOrToken(pwd);
        UIHelper.getLogin(request, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse data) {
                dismissWaitDialog();
                Utils.showToast("绑定成功");
                UserInfo.getInstance().setMobile(mobile);
                startActivity(RecipeMainActivity.class);
                ActivityManager.getAppManager().finishActivity(RecipeLoginActivity.class);
                // Closing the login and number-entry screens as well as this one leaves the main
                // screen without the binding flow behind it.
                ActivityManager.getAppManager().finishActivity(ThirdAccSetMobileActivity.class);
                finish();
            }

            @Override
            public void onFailure(String message) {
                // On failure only the dialog closes, and the user remains on this screen.
                dismissWaitDialog();
            }
        });
    }
}
