/*
 * Collects a refund reason and an optional note for one order and submits them as a
 * BackOrderRequest. The order number and amount come from the intent. If either is missing or 0,
 * no data is shown and the confirm button gets no listener. The first spinner item is a prompt and
 * is rejected as a reason. On success the wait dialog stays up for one second; then the shared
 * order refresh flag is raised, the order detail screen is closed and this screen finishes.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.BackOrderRequest;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BaseActivity {
    @ViewInject(R.id.spReason)
    private Spinner spReason;  //退款原因
    @ViewInject(R.id.etElseExplain)
    private EditText etElseExplain; //其他说明
    @ViewInject(R.id.btConfirmApply)
    private Button btConfirmApply; //确定申请
    @ViewInject(R.id.tvOrderNo)
    private TextView tvOrderNo; //订单编号
    @ViewInject(R.id.tvApplyMoney)
    private TextView tvApplyMoney; // 申请退款金额
    private long orderNo; //订单编号
    /**
     * Passed to Utils.fenToYuan for display and sent unchanged as the refund money.
     */
    private int orderMoney; //订单金额

	/*===================================================implement===============================================*/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    protected void initViewsAndEvents() {
        orderNo = getIntent().getLongExtra("OrderNo", 0); //订单编号
        orderMoney = getIntent().getIntExtra("OrderMoney", 0); //订单金额
        // Both values must be non-zero; with the default of 0 for either, the spinner is never
        // filled and nothing can be submitted.
        if (orderNo != 0 && orderMoney != 0) {
            tvOrderNo.setText(orderNo + "");
            tvApplyMoney.setText(Utils.fenToYuan(orderMoney));
            setReasonSpinner();
            btConfirmApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String elseExplain = etElseExplain.getText().toString().trim(); //其他说明
                    // getSelectedItem has an item here because setReasonSpinner has already filled
                    // the adapter with nine entries.
                    String reason = spReason.getSelectedItem().toString(); //退款原因
                    // The prompt at index 0 is the spinner's default selection, so the user must
                    // pick another item before submitting.
                    if (StringUtils.isEmpty(reason) || reason.equals("请选择退款原因")) {
                        Utils.showToast("请选择退款原因");
                    } else {
                        BackOrderRequest backOrderRequest = new BackOrderRequest();
                        backOrderRequest.setOrderNo(orderNo);
                        // The full order amount is requested; there is no field for a partial
                        // amount.
                        backOrderRequest.setMoney(orderMoney);
                        backOrderRequest.setReason(reason);
                        // An empty note leaves the description unset instead of sending an empty
                        // string.
                        if (!StringUtils.isEmpty(elseExplain)) {
                            backOrderRequest.setDescription(elseExplain);
                        }

                        getBackOrder(backOrderRequest); //发送申请
                    }

                }
            });
        }
    }

    /**
     * 设置退款原因
     */
    private void setReasonSpinner() {
        //数据
        List<String> dataList = new ArrayList<>();
        // Matched by its text in the confirm handler, so changing this string requires changing
        // that check as well.
        dataList.add("请选择退款原因");
        dataList.add("商品库存不足");
        dataList.add("图片与实物不符");
        dataList.add("认为是假货");
        dataList.add("商品已过期");
        dataList.add("商品已破损");
        dataList.add("效果不好");
        dataList.add("物流时间太久");
        dataList.add("其他");
        //适配器
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.common_spinner_item, dataList);
        //加载适配器
        spReason.setAdapter(arrayAdapter);
    }

    /**
     * 提交申请退款
     *
     * @param backOrderRequest
     */
    private void getBackOrder(BackOrderRequest backOrderRequest) {
        showWaitDialog();
        ApiClient.getBackOrder(backOrderRequest, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage result) {
                // The one-second delay keeps the wait dialog on screen before the toast appears
                // and the screens close.
                Tasks.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitDialog();
                        Utils.showToast("已提交退款申请");
                        TransferRefresh.getInstance().setRefreshOrders(true);
                        // Also finishes any open OrderDetailActivity through the app's
                        // ActivityManager, after the orders refresh flag has been raised.
                        ActivityManager.getAppManager().finishActivity(OrderDetailActivity.class);
                        finish();//退出界面
                    }
                }, 1000);
            }

            @Override
            public void onFailure(final String msg) {
                // On failure the dialog is dismissed at once and the screen stays open for another
                // try.
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    /*========================================================implement=====================================================*/

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "申请退款";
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
