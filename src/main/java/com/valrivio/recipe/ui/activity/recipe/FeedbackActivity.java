/*
 * A feedback form whose two text fields are injected through @ViewInject. The submit button checks
 * the input and sends it with ApiClient.getCreateFeedback, showing a wait dialog until the
 * callback returns. The screen closes only when the submission succeeds. A phone icon on the same
 * form opens a dialog to call the support line.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.etFeedback)
    EditText etFeedback;
    @ViewInject(R.id.etMobile)
    EditText etMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViewsAndEvents() {


    }

    @OnClick({R.id.ivCall, R.id.btFeedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCall://电话
                UIHelper.callPhoneDialog(FeedbackActivity.this, "联系客服", "13800000000");
                break;
            case R.id.btFeedback://提交
                String feedback = etFeedback.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                // Checks run in order and only the first failure is shown. Trimmed feedback must
                // not be empty, then the trimmed mobile number must have exactly 11 characters;
                // for example, a 10-digit number shows the phone-number toast.
                if (StringUtils.isEmpty(feedback)) {
                    Utils.showToast("请输入反馈内容");
                } else if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                    Utils.showToast("请输入正确的手机号码");
                }else{
                    getCreateFeedback(mobile, feedback);

                }
                break;
        }

    }

    private void getCreateFeedback(String mobile, String feedback) {
        // The wait dialog is dismissed in both callbacks, so it never stays up after the request
        // ends.
        showWaitDialog();
        ApiClient.getCreateFeedback(mobile, feedback, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage mTheme) {
                dismissWaitDialog();
                Utils.showToast("您的反馈我们已经收到，谢谢！");
                // Only a successful submission closes the screen. On failure the message is shown
                // and the typed text stays for another try.
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "意见反馈";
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
