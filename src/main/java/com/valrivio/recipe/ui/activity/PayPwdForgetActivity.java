/*
 * Final step of the password reset. It sets a new payment password using the question and answer
 * already checked on the previous screen. initViewsAndEvents reads both from the intent extras.
 * Save requires both trimmed fields to be six characters long and equal before sending the
 * question, answer and new password to the server.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 重置支付密码
 */
public class PayPwdForgetActivity extends BaseActivity {
    @ViewInject(R.id.etNewPwd)
    private EditText etNewPwd;
    @ViewInject(R.id.etConfirPwd)
    private EditText etConfirPwd;
    private String question;
    private String anser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_pwd_forget;
    }

    @Override
    protected void initViewsAndEvents() {
        // Reads extras directly, so this screen must be started with an intent that has extras, as
        // PayPwdAuthActivity provides.
        question = getIntent().getExtras().getString("Question");
        anser = getIntent().getExtras().getString("Anser");
    }

    @OnClick(R.id.btSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSave:
                String newPwd = etNewPwd.getText().toString().trim();
                String confirmPwd = etConfirPwd.getText().toString().trim();

                // Only the length is checked here, despite the six-digit wording of the toast.
                if (newPwd.length() != 6) {
                    Utils.showToast("请输入6位纯数字密码");
                    break;
                }

                if(confirmPwd.length() != 6) {
                    Utils.showToast("请输入确认密码");
                    break;
                }

                // Each check ends with break, so at most one toast appears and a failed check
                // sends no request.
                if(!newPwd.equals(confirmPwd)) {
                    Utils.showToast("两次密码输入不一致");
                    break;
                }

                showWaitDialog();
                // Sending confirmPwd is the same as sending newPwd, because the two were just
                // checked to be equal.
                ApiClient.getModifyWithdrawPwdByQuestion(question, anser, confirmPwd, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage responseMessage) {
                        dismissWaitDialog();
                        Utils.showToast("支付密码设置成功");
                        // It also closes PayPwdModifyActivity, so the user returns to the screen
                        // before the password flow.
                        ActivityManager.getAppManager().finishActivity(PayPwdModifyActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissWaitDialog();
                        Utils.showToast(message);
                    }
                });
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "设置新密码";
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
