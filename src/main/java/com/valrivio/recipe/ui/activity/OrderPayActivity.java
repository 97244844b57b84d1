/*
 * Pays an order by account balance, Alipay or WeChat. The intent supplies the order number, the
 * amount in fen and whether the screen was opened from the order list. Tapping a method row stores
 * the choice in paymentProvider, with null meaning balance, shows only that row's check box and
 * enables the confirm button. Confirm either opens a password dialog whose completed input calls
 * getBalancePay, or requests signed payment data from the server and passes it to the Alipay
 * helper or the WeChat SDK. The back key and the title-bar back both go through a confirmation
 * dialog that decides which screen the user returns to.
 */
package com.valrivio.recipe.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.SystemUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.WeChatPay;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.PaymentProvider;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.order.AssemblePayInfoResponse;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.alipay.Alipay;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 支付订单
 */
public class OrderPayActivity extends BaseActivity {

    @ViewInject(R.id.tvPayMoney)
    private TextView tvPayMoney;
    @ViewInject(R.id.tvBalance)
    private TextView tvBalance;
    @ViewInject(R.id.btConfirmPay)
    private Button btConfirmPay;
    @ViewInject(R.id.cbBalance)
    private CheckBox cbBalance;
    @ViewInject(R.id.cbAlipay)
    private CheckBox cbAlipay;
    @ViewInject(R.id.cbWechat)
    private CheckBox cbWechat;
    @ViewInject(R.id.btBalance)
    private RelativeLayout btBalance;
    /**
     * Defaults to 0 when the extra is missing, and is sent unchanged to every payment request.
     */
    private Long payOrderNo;
    /**
     * Amount in fen, converted with fenToYuan only for display.
     */
    private Integer payMoney;
    /**
     * Null stands for balance payment and is also the starting value; the confirm button stays
     * disabled until a row is tapped, so an untouched screen is never read as a balance choice.
     */
    private PaymentProvider paymentProvider;
    /**
     * Chooses what happens when the user confirms leaving the screen in showCanclePay.
     */
    private boolean isOrderList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        payOrderNo = getIntent().getLongExtra("PayOrderNo", 0);
        payMoney = getIntent().getIntExtra("PayMoney", 0);
        isOrderList = getIntent().getBooleanExtra("isOrderList", false);
        // All three boxes stay checked; the current choice is shown by which box is visible, not
        // by its checked state.
        cbBalance.setChecked(true);
        cbAlipay.setChecked(true);
        cbWechat.setChecked(true);
        tvPayMoney.setText("¥" + Utils.fenToYuan(payMoney));

        // Enabled only by the method-row cases in OnClick.
        btConfirmPay.setEnabled(false);
    }

    /**
     * Each method case sets the provider, makes its own check box visible, hides the other two and
     * enables confirm, so exactly one choice is shown at a time.
     */
    @OnClick({R.id.btBalance, R.id.btAlipay, R.id.btWechat, R.id.btConfirmPay})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btBalance://余额支付
                paymentProvider = null;
                cbBalance.setVisibility(View.VISIBLE);
                cbAlipay.setVisibility(View.GONE);
                cbWechat.setVisibility(View.GONE);
                btConfirmPay.setEnabled(true);
                break;
            case R.id.btAlipay://支付宝支付
                paymentProvider = PaymentProvider.Alipay_app;
                cbBalance.setVisibility(View.GONE);
                cbAlipay.setVisibility(View.VISIBLE);
                cbWechat.setVisibility(View.GONE);
                btConfirmPay.setEnabled(true);
                break;
            case R.id.btWechat://微信支付
                paymentProvider = PaymentProvider.Weixin_app;
                cbBalance.setVisibility(View.GONE);
                cbAlipay.setVisibility(View.GONE);
                cbWechat.setVisibility(View.VISIBLE);
                btConfirmPay.setEnabled(true);
                break;
            case R.id.btConfirmPay://确认支付
                // A null provider here can only come from tapping the balance row.
                if (paymentProvider == null) {//余额支付
                    //判断支付密码是否存在
                    if (UserInfo.getInstance().getHasWithdrawPwd() == Bool.TRUE) {
                        showPasswordView(payMoney);
                    } else {
                        Utils.showToast("请先设置支付密码");
                        startActivity(PayPwdSetActivity.class);
                    }

                } else {
                    //获取支付信息
                    getAssemblePayInfo(paymentProvider, payOrderNo);
                }
                break;
        }
    }

    //获取支付信息
    private void getAssemblePayInfo(PaymentProvider paymentProvider, Long payOrderNo) {
        // The branch uses the pay method named in the response rather than the local choice; any
        // other value just closes the dialog and does nothing more.
        showWaitDialog();
        ApiClient.getAssemblePayInfo(paymentProvider, payOrderNo, new ResultCallback<AssemblePayInfoResponse>() {
            @Override
            public void onSuccess(AssemblePayInfoResponse assemblePayInfoResponse) {
                dismissWaitDialog();

                if (assemblePayInfoResponse.getPayMethod() == PaymentProvider.Alipay_app) {//支付宝支付
                    // For Alipay, the pay info string is handed as-is to the Alipay helper.
                    new Alipay(OrderPayActivity.this).showAlipay(assemblePayInfoResponse.getPayInfo());
                } else if (assemblePayInfoResponse.getPayMethod() == PaymentProvider.Weixin_app) {//微信支付
                    // For WeChat, the pay info is a JSON string parsed into WeChatPay; a null
                    // result is handled inside startWeChatPay.
                    WeChatPay weChatPay = JsonUtils.fromJson(assemblePayInfoResponse.getPayInfo(), WeChatPay.class);
                    startWeChatPay(weChatPay);
                }
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    //微信支付
    private void startWeChatPay(WeChatPay weChatPay) {
        // A null parse result ends the payment with a failure toast, and no request is sent to
        // WeChat.
        if (weChatPay == null) {
            Utils.showToast("对不起，支付失败！");
            return;
        }
        KLog.e(JsonUtils.toJson(weChatPay));
        // The API object must be registered with the app id before sendReq can reach the WeChat
        // client.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); //初始化一个WXAPIImpl
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Each PayReq field is copied exactly from the server's data, because the server-supplied
        // sign must match these values.
        PayReq req = new PayReq();
        req.appId = weChatPay.getAppid();
        req.partnerId = weChatPay.getPartnerid();
        req.prepayId = weChatPay.getPrepayid();
        req.nonceStr = weChatPay.getNoncestr();
        req.timeStamp = weChatPay.getTimestamp();
        req.packageValue = weChatPay.getPackageValue();
        req.sign = weChatPay.getSign();
        // This only hands the request to WeChat; the payment result is not handled in this class.
        iwxapi.sendReq(req);
    }

    //余额支付
    private void getBalancePay(String passWord, Long payOrderNo) {
        // On success it refreshes the cached user info, since the balance changed. It then closes
        // the confirm and order-list screens, opens a new list filtered to Undeliver and finishes
        // this one, so the paid order appears among the orders waiting for delivery.
        showWaitDialog();
        ApiClient.getBalancePay(passWord, payOrderNo, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage responseMessage) {
                dismissWaitDialog();
                UIHelper.refreshUserInfo();
                Utils.showToast("恭喜您，支付成功！");
                ActivityManager.getAppManager().finishActivity(OrderConfirmActivity.class);
                ActivityManager.getAppManager().finishActivity(MyOrderListActivity.class);
                Intent myorderlist = new Intent(OrderPayActivity.this, MyOrderListActivity.class);
                myorderlist.putExtra("OrderStatus", OrderStatus.Undeliver.name());
                startActivity(myorderlist);
                finish();
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    /**
     * 显示输入密码的集成对话框
     */
    private void showPasswordView(int withdrawMoney) {
        // Touching outside does not close the dialog, so the only way forward is to finish
        // entering the password.
        final Dialog dialog = new Dialog(this, R.style.wait_dialog);
        dialog.setContentView(R.layout.activity_pay_password_dialog);
        dialog.setCanceledOnTouchOutside(false);
        // 获取对话框的window
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The 0.5 dim amount only takes effect together with the FLAG_DIM_BEHIND flag added below.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView tvWithdrawMoney = (TextView) window.findViewById(R.id.tvWithdrawMoney);
        // The caller passes payMoney, so the dialog shows the amount being paid.
        tvWithdrawMoney.setText("¥" + Utils.fenToYuan(withdrawMoney));

        GridPasswordView pswView = (GridPasswordView) window.findViewById(R.id.pswView);
        // Focus and the soft keyboard are requested together so the user can type as soon as the
        // dialog opens.
        pswView.requestFocus();
        SystemUtils.showInputMethod(this);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog closes before the request starts, so it does not sit over the wait
                // dialog; the request uses the payOrderNo field, not a parameter.
                if (dialog != null) {
                    dialog.dismiss();
                }
                getBalancePay(psw, payOrderNo);
            }
        });
        dialog.show();
    }

    /**
     * Cancel leaves the user on this screen. Confirm from the order list just finishes. Otherwise
     * it closes the confirm, list and detail screens and opens a list filtered to Unpay, where the
     * unpaid order can be found.
     */
    private void showCanclePay() {
        DialogUtil.showDialog(this, "确定取消支付？", new OnDialogClickListener() {
            @Override
            public void onCancel(View dialog) {
            }

            @Override
            public void onConfirm(View dialog) {

                if (isOrderList) {
                    finish();
                } else {
                    ActivityManager.getAppManager().finishActivity(OrderConfirmActivity.class);
                    ActivityManager.getAppManager().finishActivity(MyOrderListActivity.class);
                    ActivityManager.getAppManager().finishActivity(OrderDetailActivity.class);

                    Intent intent = new Intent(OrderPayActivity.this, MyOrderListActivity.class);
                    intent.putExtra("OrderStatus", OrderStatus.Unpay.name());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Routes the title-bar back through the same confirmation as the hardware key.
     */
    @Override
    protected void setOnClickBack() {
        showCanclePay();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        // Only the first key-down of a back press is intercepted; repeated events and all other
        // keys use normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            showCanclePay();
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "支付订单";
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
