/*
 * Balance screen. Each time it becomes visible it shows the stored balance from UserInfo, and it
 * enables the withdraw button only when that balance is above zero. The button opens
 * WithdrawActivity for a result, and the menu text opens the withdrawal list. WithdrawActivity
 * lowers the stored balance after a successful withdrawal, so onResume shows the new amount when
 * the user comes back here.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.user.UserInfoResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 我的账户余额
 */
public class WithdrawIWantActivity extends BaseActivity {
    @ViewInject(R.id.tvWithdrawMoney)
    private TextView tvAvailWithdrawAmt;
    @ViewInject(R.id.btConfirm)
    private Button btConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_i_want;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onResume() {
        // Read on every resume rather than once in initViewsAndEvents, so changes made by other
        // screens appear.
        tvAvailWithdrawAmt.setText(Utils.fenToYuan(UserInfo.getInstance().getMoney()));
        // A balance of zero or less disables the button, so the form cannot be opened with nothing
        // to withdraw.
        btConfirm.setEnabled(UserInfo.getInstance().getMoney() > 0);
        super.onResume();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "账户余额";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "记录";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                startActivity(WithdrawListActivity.class);
            }
        };
    }

    @OnClick({R.id.btConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                Intent intent = new Intent(this, WithdrawActivity.class);
                // Request code 1 is not checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // A result code of 1 triggers a refresh from the server, and its balance replaces the
            // label; a failed refresh leaves the label as it is.
            case 1:
                UIHelper.refreshUserInfo(new ResultCallback<UserInfoResponse>() {
                    @Override
                    public void onSuccess(UserInfoResponse resp) {
                        tvAvailWithdrawAmt.setText(Utils.fenToYuan(resp.getMoney()));
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
