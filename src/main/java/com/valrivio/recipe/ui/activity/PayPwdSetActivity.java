/*
 * Sets the first payment password together with a security question and answer. initViewsAndEvents
 * fills the question spinner. The save button validates the inputs and sends the password, the
 * question text and the answer through ApiClient.getSetWithdrawPwd. On success it sets the cached
 * UserInfo hasWithdrawPwd flag to Bool.TRUE before closing, so later reads of that flag report a
 * password without another request.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PayPwdSetActivity extends BaseActivity
{
    @ViewInject(R.id.etNewPwd)
    private EditText etNewPwd;
    @ViewInject(R.id.etConfirPwd)
    private EditText etConfirPwd;
    @ViewInject(R.id.spQuestion)
    private Spinner spQuestion;
    @ViewInject(R.id.etAnser)
    private EditText etAnser;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_pay_pwd_set;
    }

    @Override
    protected boolean canBack()
    {
        return true;
    }

    @Override
    protected String getTitleName()
    {
        return "设置支付密码";
    }

    @Override
    protected void initViewsAndEvents()
    {
        setSpQuestion();
    }

    /**
     * Position 0 holds a prompt, not a real question. The save check compares the selected text
     * against that same literal, so the two strings must be edited together.
     */
    private void setSpQuestion()
    {
        List<String> questionList = new ArrayList<>();
        questionList.add("请选择密保问题");
        questionList.add("你的父亲叫什么？");
        questionList.add("你的小学名称叫什么？");
        questionList.add("你的家乡在哪里？");

        // common_spinner_item is used as the row layout for both the closed spinner and its
        // drop-down, since no separate drop-down resource is set.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.common_spinner_item, questionList);
        spQuestion.setAdapter(adapter);
    }

    @Override
    protected int getMenu()
    {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick()
    {
        return null;
    }

    @OnClick({R.id.btSave})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btSave:
                String newPwd = etNewPwd.getText().toString().trim();
                String conPwd = etConfirPwd.getText().toString().trim();
                // The question is taken and later sent as its display text, not its position in
                // the list.
                String question = spQuestion.getSelectedItem().toString();
                String answer = etAnser.getText().toString().trim();
                // Only a trimmed length below 6 is rejected here. For example, a 7-character entry
                // passes this check and goes on to the next one.
                if (newPwd.length() < 6)
                {
                    Utils.showToast("请输入6位纯数字密码");
                    return;

                }

                // The confirmation must match exactly after trimming. Otherwise the toast is shown
                // and nothing is sent.
                if (!newPwd.equals(conPwd))
                {
                    Utils.showToast("两次密码输入不一致");
                    return;

                }
                // Rejects both an empty selection and the prompt at position 0, which is what the
                // spinner shows until the user picks a question.
                if (StringUtils.isEmpty(question) || question.equals("请选择密保问题"))
                {
                    Utils.showToast("请选择密保问题");
                    return;

                }
                // An answer made only of spaces is trimmed to empty and rejected here.
                if (StringUtils.isEmpty(answer))
                {
                    Utils.showToast("请输入密保答案");
                    return;
                }
                showWaitDialog();
                // conPwd equals newPwd at this point, so the confirmation stands in for the new
                // password.
                ApiClient.getSetWithdrawPwd(conPwd, question, answer, new ResultCallback<ResponseMessage>()
                {

                    @Override
                    public void onSuccess(ResponseMessage result)
                    {
                        dismissWaitDialog();
                        Utils.showToast("支付密码设置成功");
                        // The cached flag changes only on success. A failed request leaves
                        // UserInfo as it was and keeps the screen open for a retry.
                        UserInfo.getInstance().setHasWithdrawPwd(Bool.TRUE);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg)
                    {
                        dismissWaitDialog();
                        Utils.showToast(msg);
                    }
                });
                break;
        }
    }
}
