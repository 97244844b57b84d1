/*
 * Confirmation screen shown after a successful withdrawal. It reads the channel name, account
 * detail and formatted amount from the intent extras that WithdrawActivity sets and displays them,
 * and its button only closes the screen.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;

public class WithdrawCompleteActivity extends BaseActivity {
    @ViewInject(R.id.tvWithdrawName)
    private TextView tvWithdrawName;
    @ViewInject(R.id.tvWithdrawDetail)
    private TextView tvWithdrawDetail;
    @ViewInject(R.id.tvWithdrawMoney)
    private TextView tvWithdrawMoney;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_complete;
    }

    @Override
    protected void initViewsAndEvents() {
        // valueOf needs the exact enum name that WithdrawActivity writes; a missing or unknown
        // value throws before any text is set.
        DrawChannelType channelType = DrawChannelType.valueOf(getIntent().getStringExtra("ChannelType"));
        if (channelType == DrawChannelType.Alipay) {
            tvWithdrawName.setText("支付宝");
        } else {
            tvWithdrawName.setText("储蓄卡");
        }
        // noNull wraps each extra because the detail extra is only set for the Alipay and UnionPay
        // channels.
        tvWithdrawDetail.setText(StringUtils.noNull(getIntent().getStringExtra("WithdrawDtail")));
        tvWithdrawMoney.setText(StringUtils.noNull(getIntent().getStringExtra("WithdrawMoney")));
    }

    @OnClick({R.id.btConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                finish();
                break;
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "提现完成";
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
