/*
 * Lets the user change a six-character payment password. On save it reads the old, new and
 * confirmation fields and checks them locally. If the checks pass it sends the old password and
 * the confirmation to ApiClient.getModifyWithdrawPwd behind a wait dialog, and closes the screen
 * on success. The forgot-password link opens PayPwdAuthActivity instead.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

public class PayPwdModifyActivity extends BaseActivity
{
    @ViewInject(R.id.etOldPwd)
    private EditText etOldPwd;
    @ViewInject(R.id.etNewPwd)
    private EditText etNewPwd;
    @ViewInject(R.id.etConfirPwd)
    private EditText etConfirPwd;


    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_pay_pwd_modify;
    }

    @Override
    protected boolean canBack()
    {
        return true;
    }

    @Override
    protected String getTitleName()
    {
        return "支付密码";
    }

    @Override
    protected void initViewsAndEvents()
    {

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

    @OnClick({R.id.btSave, R.id.tvForgetPwd})
    public void onClick(View v)
    {
        // The save branch runs its checks in order. The first one that fails shows a toast and
        // returns before any request is made. For example, old "123456" and new "123456" pass both
        // length checks but stop at the equality check.
        switch (v.getId())
        {
            case R.id.btSave:
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String conPwd = etConfirPwd.getText().toString().trim();
                // Lengths are taken after trim and must be exactly 6, so an empty or blank field
                // fails here.
                if (oldPwd.length() != 6)
                {
                    Utils.showToast("请输入原密码");
                    return;

                }
                if (newPwd.length() != 6)
                {
                    Utils.showToast("请输入6位新密码");
                    return;

                }
                if (oldPwd.equals(newPwd))
                {
                    Utils.showToast("新密码不能和旧密码一致");
                    return;

                }
                if (!newPwd.equals(conPwd))
                {
                    Utils.showToast("两次密码输入不一致");
                    return;
                }
                showWaitDialog();
                // By this point conPwd has been checked equal to newPwd, so sending the
                // confirmation sends the new password.
                ApiClient.getModifyWithdrawPwd(oldPwd, conPwd, new ResultCallback<ResponseMessage>()
                {

                    // Both callbacks dismiss the wait dialog opened just above, so it cannot stay
                    // on screen after the request completes.
                    @Override
                    public void onSuccess(ResponseMessage result)
                    {
                        dismissWaitDialog();
                        Utils.showToast("支付密码修改成功");
                        // The screen closes only on success. On failure it stays open with the
                        // fields filled, so the user can correct them and retry.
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
            case R.id.tvForgetPwd:
                startActivity(PayPwdAuthActivity.class);
                break;
        }
    }
}
