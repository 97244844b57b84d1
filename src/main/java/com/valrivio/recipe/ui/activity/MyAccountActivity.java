/*
 * Account screen that shows the user's balance from UserInfo and opens the coupons, withdraw,
 * points or add-bank screen from one of four buttons.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 类描述：我的账户
 */

public class MyAccountActivity extends BaseActivity {

    @ViewInject(R.id.tvBalance)
    private TextView tvBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onResume() {
        // Set on every resume rather than once at setup, so a balance changed on another screen
        // shows on return; Utils.fenToYuan formats the stored money after a ¥ sign.
        tvBalance.setText("¥" + Utils.fenToYuan(UserInfo.getInstance().getMoney()));
        super.onResume();
    }

    @OnClick({2131558803, 2131558806, 2131558808, 2131558810})
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id that matches no case does nothing.
        switch (v.getId()) {
            case R.id.btCoupons:
                startActivity(MyCouponsActivity.class);
                break;
            case R.id.btBalance:
                // The balance button leads to the withdraw screen, not a balance detail view.
                startActivity(WithdrawIWantActivity.class);
                break;
            case R.id.btIntegral:
                startActivity(MyPointsActivity.class);
                break;
            case R.id.btBankCard:
                startActivity(AddBankActivity.class);
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }


    @Override
    protected String getTitleName() {
        return "我的账户";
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
