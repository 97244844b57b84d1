/*
 * Password management menu with entries for the payment password and the login password. When the
 * user is logged in with a login type other than mobile, the login-password entry and its
 * companion view are hidden. Tapping the payment entry opens the modify screen if a withdraw
 * password exists and the set-up screen otherwise; tapping the login entry opens
 * LoginPwdModifyActivity.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;

public class ManagePwdActivity extends BaseActivity {

    @ViewInject(R.id.ivLoginPwd)
    private View ivLoginPwd;

    @ViewInject(R.id.btLoginPwd)
    private RelativeLayout btLoginPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_pwd;
    }

    @Override
    protected void initViewsAndEvents() {

        // 非手机号登录：隐藏登录密码项

        if (UserInfo.getInstance().isLogin() && UserInfo.getInstance().getLoginType() != LoginOrRegistType.mobile) {

            btLoginPwd.setVisibility(View.GONE);
            ivLoginPwd.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btPayPwd, R.id.btLoginPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btPayPwd:
                //未设置 、注册未设置支付密码
                if (UserInfo.getInstance().getHasWithdrawPwd() == Bool.TRUE) {
                    startActivity(PayPwdModifyActivity.class);
                } else {
                    startActivity(PayPwdSetActivity.class);

                }

                break;
            case R.id.btLoginPwd:
                startActivity(LoginPwdModifyActivity.class);
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "密码管理";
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
