/*
 * Drives a two-step phone number change. In step one the user proves ownership of the stored
 * number with an SMS code and the login password. The isVerifyPass flag then switches both buttons
 * to step two, where the typed new number gets its own code and is sent with the remembered
 * password. Both steps call ApiClient.getUpdateBuyerInfoMobile and differ only in which captcha
 * argument is filled. On success the new number is written to UserInfo and saved as the stored
 * login request, and the screen closes.
 */
package com.valrivio.recipe.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;

public class PersonalInfoMobileActivity extends BaseActivity {

    @ViewInject(R.id.etMobile)
    private EditText etMobile;

    @ViewInject(R.id.etCode)
    private EditText etCode;

    @ViewInject(R.id.etLoginPwd)
    private EditText etLoginPwd;

    @ViewInject(R.id.btGetCode)
    private Button btGetCode;

    @ViewInject(R.id.btNext)
    private Button btNext;

    @ViewInject(R.id.llLoginPwd)
    private LinearLayout llLoginPwd;

    @ViewInject(R.id.ivOneStep)
    private ImageView ivOneStep;

    @ViewInject(R.id.tvOneStep)
    private TextView tvOneStep;

    @ViewInject(R.id.ivTwoStep)
    private ImageView ivTwoStep;

    @ViewInject(R.id.tvTwoStep)
    private TextView tvTwoStep;

    //判断完成第一步的验证
    private boolean isVerifyPass;

    //短信倒计时
    private CountDownTimer countDownTimer;

    /**
     * Password accepted in step one. Step two sends it from here because the password row is
     * hidden after that step.
     */
    private String loginPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_info_mobile;
    }

    @Override
    protected void initViewsAndEvents() {
        // In step one this field is display only. Both the code request and the verification read
        // the number from UserInfo, not from this text.
        etMobile.setTextColor(getResources().getColor(R.color.color_eab857));
        etMobile.setText(Utils.setMobileGone(UserInfo.getInstance().getMobile()));
        etMobile.setEnabled(false);

        // Sixty-second cooldown that ticks once a second. onTick turns the remaining milliseconds
        // into whole seconds by integer division, so 45300 ms shows 45. onFinish restores the
        // label and re-enables the button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btGetCode.setText((millisUntilFinished / 1000) + "s重新发送");
            }

            @Override
            public void onFinish() {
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
        return "更换手机号";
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
     * One handler serves both buttons, and isVerifyPass decides whether each tap acts for step one
     * or step two.
     */
    @OnClick({R.id.btGetCode, R.id.btNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:
                // Step one needs a non-empty code and a trimmed password of at least 6 characters.
                // A 5-character password stops here with a toast.
                if (!isVerifyPass) {
                    //验证原手机号
                    String code = etCode.getText().toString().trim();
                    String pwd = etLoginPwd.getText().toString().trim();
                    if (StringUtils.isEmpty(code)) {
                        Utils.showToast("请输入验证码");
                        return;
                    }
                    if (StringUtils.isEmpty(pwd) || pwd.length() < 6) {
                        Utils.showToast("请输入正确的登录密码");
                        return;
                    }
                    updateOldMobile(UserInfo.getInstance().getMobile(), pwd, code);
                } else {
                    //修改新手机号
                    String mobile = etMobile.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    // Step two needs the new number to be exactly 11 characters, so 10 or 12
                    // digits are rejected before the code is checked.
                    if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                        Utils.showToast("请输入正确的手机号");
                        return;
                    }
                    if (StringUtils.isEmpty(code)) {
                        Utils.showToast("请输入验证码");
                        return;
                    }
                    // Sends the password saved in step one, not a value from a field.
                    updateNewMobile(mobile, loginPwd, code);


                }
                break;
            case R.id.btGetCode:
                String mobile;
                // Chooses where the SMS goes: the stored number before verification, the typed new
                // number after it.
                if (!isVerifyPass) {
                    //验证旧手机号
                    mobile = UserInfo.getInstance().getMobile();
                } else {
                    mobile = etMobile.getText().toString().trim();
                }
                if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                    Utils.showToast("请输入正确的手机号");
                    return;
                }
                // The timer starts and the button is disabled before the request returns, which
                // blocks repeated taps while the SMS is in flight. onFailure undoes both.
                countDownTimer.start();
                btGetCode.setEnabled(false);
                ApiClient.getSendCaptchaSMS(CaptchaType.ChangeMobile, mobile, new ResultCallback<ResponseMessage>() {

                    @Override
                    public void onSuccess(ResponseMessage response) {
                        Utils.showToast("发送成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        Utils.showToast(msg);
                        btGetCode.setEnabled(true);
                        btGetCode.setText("获取验证码");
                        // Null-checked because onDestroy sets the timer to null, and this callback
                        // can arrive after that.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                });
                break;
        }
    }

    /**
     * 验证老手机号
     *
     * @param oldMobile
     * @param password
     * @param captcha
     */
    private void updateOldMobile(final String oldMobile, final String password, String captcha) {
        showWaitDialog();
        // Step one puts the captcha in the fourth argument and null in the fifth; updateNewMobile
        // does the reverse.
        ApiClient.getUpdateBuyerInfoMobile(oldMobile, password, captcha, null, new ResultCallback<ResponseMessage>() {

            @Override
            public void onSuccess(ResponseMessage response) {
                dismissWaitDialog();
                // From here on, every tap on either button takes the step-two branch, and the
                // password is kept for that step.
                isVerifyPass = true;
                loginPwd = password;
                llLoginPwd.setVisibility(View.GONE);
                ivOneStep.setImageResource(R.drawable.personal_settings_mobile_one_disable);
                ivTwoStep.setImageResource(R.drawable.personal_settings_mobile_two_normal);
                tvOneStep.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                tvTwoStep.setTextColor(getResources().getColor(R.color.color_eab857));
                // Clears the old code and number and unlocks the number field for the new entry.
                // The cooldown is cancelled and the button reset so a code for the new number can
                // be requested at once.
                etCode.setText("");
                etMobile.setText("");
                etMobile.setTextColor(getResources().getColor(R.color.black));
                etMobile.setEnabled(true);
                etMobile.requestFocus();
                btNext.setText("重新绑定");
                btGetCode.setEnabled(true);
                btGetCode.setText("获取验证码");
                countDownTimer.cancel();
            }

            @Override
            public void onFailure(String msg) {
                // A failure in either step only dismisses the dialog and shows a toast, leaving
                // the step and the fields as they were.
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    /**
     * 修改手机号
     *
     * @param newMobile
     * @param password
     * @param captcha
     */
    private void updateNewMobile(final String newMobile, final String password, String captcha) {
        showWaitDialog();
        ApiClient.getUpdateBuyerInfoMobile(newMobile, password, null, captcha, new ResultCallback<ResponseMessage>() {

            @Override
            public void onSuccess(ResponseMessage response) {
                dismissWaitDialog();
                // Both the cached mobile and the login name become the new number.
                UserInfo.getInstance().setMobile(newMobile);
                UserInfo.getInstance().setLoginName(newMobile);
                // Rebuilds the saved mobile login from the new number and the step-one password,
                // and writes it asynchronously under SharedKeyLoginRequest so the stored login
                // details follow the changed number.
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setLoginType(LoginOrRegistType.mobile);
                loginRequest.setLoginName(newMobile);
                loginRequest.setPasswordOrToken(password);
                TasksUtils.saveDataToSpAsyn("SharedKeyLoginRequest", loginRequest);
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
        // Cancelling stops pending ticks from updating the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
