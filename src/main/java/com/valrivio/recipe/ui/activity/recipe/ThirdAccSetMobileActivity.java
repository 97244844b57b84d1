/*
 * Collects a mobile number for an account signed in through a third-party login, then sends the
 * user to one of two follow-up screens. A tap on confirm checks the length, and a first server
 * call asks whether the number is registered. If it is not, the no-registration screen opens. If
 * it is, a second call checks the number against the current session's login type, and the
 * registered screen opens only when the number is not already bound. The wait dialog opened before
 * the first call stays up across the chained second call and is closed on every exit path. Both
 * follow-up screens receive the number under the "Mobile" extra.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.user.CommonResponse;
import com.valrivio.recipe.entity.message.client.user.MobileBoundStatusResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 第三方账户设置手机号码
 */
public class ThirdAccSetMobileActivity extends BaseActivity {
    @ViewInject(R.id.etMobile) // 手机号
    EditText etMobile;
    @ViewInject(R.id.btConfirm) // 提交
    Button btConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_acc_set_mobile;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "关联手机";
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
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked after trimming: "12345678901" passes, while "123 4567
                // 8901" is 13 characters and is rejected; digits are not verified.
                String mobile = etMobile.getText().toString().trim();
                if (mobile.length() != 11) {
                    Utils.showToast("请输入正确的手机号");
                    return;
                }
                getQueryMobileBind(mobile);
            }
        });
    }

    // 查询手机号码是否注册
    private void getQueryMobileBind(final String mobile) {
        // The registered branch below does not dismiss the dialog, because
        // getQueryMobileBoundStatus continues the same wait and closes it in both of its
        // callbacks.
        showWaitDialog();
        ApiClient.getQueryMobileBind(mobile, new ResultCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {
                // An unregistered number skips the bound-status check and goes straight to the
                // screen that registers it with a password and SMS code.
                if (data.isIfExist()) {
                    getQueryMobileBoundStatus(mobile);
                } else {
                    dismissWaitDialog();
                    Intent intent = new Intent(mContext, ThirdAccSetMobileNoRegistActivity.class);
                    intent.putExtra("Mobile", mobile);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    // 查询手机号码是否绑定其他第三方账号
    private void getQueryMobileBoundStatus(final String mobile) {
        // The current session's login type is sent along with the number.
        ApiClient.getQueryMobileBoundStatus(mobile, UserInfo.getInstance().getLoginType(), new ResultCallback<MobileBoundStatusResponse>() {
            @Override
            public void onSuccess(MobileBoundStatusResponse data) {
                dismissWaitDialog();
                // A bound number keeps the user here; the toast names the other account's type
                // through its memo when the server returns one, otherwise a generic message.
                if (data.isHasBound()) {
                    LoginOrRegistType acc = data.getLoginType();
                    if (acc != null) {
                        Utils.showToast("此账号已绑定其它" + acc.getMemo() + "账户");
                    } else {
                        Utils.showToast("此账号已绑定其它第三方账户");
                    }
                    return;
                }
                // Only a registered, unbound number reaches this point; the next screen asks for
                // that account's password.
                Intent intent = new Intent(mContext, ThirdAccSetMobileRegistActivity.class);
                intent.putExtra("Mobile", mobile);
                startActivity(intent);
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }
}
