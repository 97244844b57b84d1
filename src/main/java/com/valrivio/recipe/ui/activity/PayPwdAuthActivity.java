/*
 * First step of resetting the cash payment password with a security question. On start it fetches
 * the question for PasswordType.Cash and shows it. Next checks that the trimmed answer is not
 * empty, sends the shown question and the answer to the server, and on success opens
 * PayPwdForgetActivity with both values. The question sent is whatever tvQuestion holds, so it
 * depends on the earlier fetch having succeeded.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.GetPwdQuestionResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 支付密码修改-身份验证
 */
public class PayPwdAuthActivity extends BaseActivity {

    @ViewInject(R.id.tvQuestion)
    private TextView tvQuestion;
    @ViewInject(R.id.etAnser)
    private EditText etAnser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_pwd_auth;
    }

    @Override
    protected void initViewsAndEvents() {
        getGetPwdQuestion();
    }

    private void getGetPwdQuestion() {
        showWaitDialog();
        // On failure only a toast appears, and the question view keeps its layout text.
        ApiClient.getGetPwdQuestion(PasswordType.Cash, new ResultCallback<GetPwdQuestionResponse>() {
            @Override
            public void onSuccess(GetPwdQuestionResponse getPwdQuestionResponse) {
                dismissWaitDialog();
                tvQuestion.setText(getPwdQuestionResponse.getQuestion());
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    @OnClick(R.id.btNext)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btNext:

                // Final so the callback can forward the same trimmed value that passed the empty
                // check.
                final String anser = etAnser.getText().toString().trim();
                if (StringUtils.isEmpty(anser)) {
                    Utils.showToast("请输入密保答案");
                    // Break leaves the switch without sending a request.
                    break;
                }

                showWaitDialog();
                ApiClient.getValidateQuestion(tvQuestion.getText().toString(), anser, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage responseMessage) {
                        dismissWaitDialog();
                        Intent intent = new Intent(PayPwdAuthActivity.this, PayPwdForgetActivity.class);
                        // The key names "Anser" and "Question" must match what
                        // PayPwdForgetActivity reads.
                        intent.putExtra("Anser", anser);
                        intent.putExtra("Question", tvQuestion.getText().toString());
                        startActivity(intent);
                        // Finishing here means going back from the next screen skips this
                        // verification step.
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
        return "身份验证";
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
