/*
 * Shows one withdrawal record in detail. The summary object passed in the intent supplies the draw
 * number, which is sent to the server, and the response fills five text views. A wait dialog
 * covers the screen from start until either callback runs.
 */
package com.valrivio.recipe.ui.activity;

import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.withdraw.GetWithDrawDetailResponse;
import com.valrivio.recipe.entity.message.vo.WithdrawVO;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import java.text.SimpleDateFormat;

public class WithdrawDetailsActivity extends BaseActivity {

    @ViewInject(R.id.tvTradeMoney)
    private TextView tvTradeMoney;
    @ViewInject(R.id.tvTradeType)
    private TextView tvTradeType;
    @ViewInject(R.id.tvTradeTime)
    private TextView tvTradeTime;
    @ViewInject(R.id.tvDrawNo)
    private TextView tvDrawNo;
    @ViewInject(R.id.tvAfterMoney)
    private TextView tvAfterMoney;


    private WithdrawVO withdrawVO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_details;
    }

    @Override
    protected void initViewsAndEvents() {
        // The extra key is this class's full name; the caller must store a WithdrawVO under it,
        // because getWithDrawDetailRequest reads its draw number.
        withdrawVO = (WithdrawVO) getIntent().getSerializableExtra(WithdrawDetailsActivity.class.getName());
        showWaitDialog();
        getWithDrawDetailRequest();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "提现明细";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    private void getWithDrawDetailRequest() {
        ApiClient.getWithDrawDetailRequest(withdrawVO.getDrawNo(), new ResultCallback<GetWithDrawDetailResponse>() {
            @Override
            public void onSuccess(GetWithDrawDetailResponse resp) {
                dismissWaitDialog();
                // Times are shown as year-month-day with 24-hour time, in the device's default
                // locale and time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                // Appending "" makes each argument a String, so setText never treats a numeric
                // value as a resource ID.
                tvTradeMoney.setText(Utils.fenToYuan(resp.getTradeMoney()) + "");
                tvTradeType.setText(resp.getTradeType() + "");
                tvTradeTime.setText(simpleDateFormat.format(resp.getTradeTime()) + "");
                tvDrawNo.setText(resp.getDrawNo() + "");
                tvAfterMoney.setText(Utils.fenToYuan(resp.getAfterMoney()) + "");
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                // On failure the fields stay empty and only the message is shown.
                Utils.showToast(msg);
            }
        });
    }
}
