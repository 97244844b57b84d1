/*
 * Screen for changing the login password. It reads the old and new password fields and checks them
 * locally, then sends both to the server. On success it clears the stored user session, closes the
 * settings screen and opens the login screen. A second link opens the forgot-password screen, and
 * layout, title and back behaviour are supplied through the base-class hooks overridden here.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.recipe.LoginPwdForgetActivity;
import com.valrivio.recipe.ui.activity.recipe.SettingActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 修改登录密码
 */

public class LoginPwdModifyActivity extends BaseActivity {

    /**
     * Bound by the ViewInject annotation to a view in the layout returned by getLayoutId; the
     * new-password field below is bound the same way.
     */
    @ViewInject(R.id.etOldPwd)
    private EditText etOldPwd;

    @ViewInject(R.id.etNewPwd)
    private EditText etNewPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd_modify;
    }

    @Override
    protected void initViewsAndEvents() {


    }

    /**
     * Serves both the save button and the forgot-password link. Each check in the save branch
     * shows a toast and breaks out, so the request is sent only when all three checks pass.
     */
    @OnClick({R.id.btSave, R.id.tvForgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btSave:
                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                // Only a minimum length is checked for the old password: after trimming, anything
                // shorter than 6 characters is refused.
                if (oldPwd.length() < 6) {
                    Utils.showToast("请输入原密码");
                    break;
                }
                // The trimmed new password must be 6 to 20 characters long, so "abc12" (5
                // characters) fails. Text that StringUtils.isChinese accepts is also refused.
                if (newPwd.length() < 6 || newPwd.length() > 20 || StringUtils.isChinese(newPwd)) {
                    Utils.showToast("请输入6-20位字母、数字或符号组合");
                    break;
                }
                if (oldPwd.equals(newPwd)) {
                    Utils.showToast("新密码不能和旧密码一致");
                    break;
                }
                // The wait dialog is dismissed in both the success and the failure callback.
                showWaitDialog();
                ApiClient.getModifyPassWord(oldPwd, newPwd, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage result) {
                        dismissWaitDialog();
                        Utils.showToast("密码修改成功，请重新登录");
                        // The session is cleared before LoginActivity starts, so the user has to
                        // sign in again with the new password. SettingActivity is closed so that
                        // going back does not return to it.
                        UserInfo.getInstance().clearUserInfo();
                        ActivityManager.getAppManager().finishActivity(SettingActivity.class);
                        startActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        dismissWaitDialog();
                        Utils.showToast(errMsg);
                    }
                });
                break;
            case R.id.tvForgetPwd:
                Intent intent = new Intent(this, LoginPwdForgetActivity.class);
                // The forgot-password screen receives isAutoLogin set to true.
                intent.putExtra("isAutoLogin", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "登录密码";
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
