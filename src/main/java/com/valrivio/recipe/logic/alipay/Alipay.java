/*
 * Runs an Alipay payment for an order string and reacts to the outcome. showAlipay calls
 * PayTask.pay on a new thread and posts the raw result to mHandler. handleMessage parses that
 * result with PayResult, shows a toast, and on success moves the user from the payment screens to
 * the order list.
 */
package com.valrivio.recipe.logic.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralrelia.common.ActivityManager;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.ui.activity.MyOrderListActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.OrderPayActivity;
import com.valrivio.recipe.utils.Utils;

public class Alipay {
    private static final int SDK_PAY_FLAG = 1;

    private Context mContext;

    /**
     * The context is cast to Activity for PayTask and also used to start the order list, so it
     * must be an Activity.
     */
    public Alipay(Context context) {
        this.mContext = context;
    }

    public void showAlipay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask((Activity) mContext);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result goes through the handler, so toasts and activity changes run on the
                // handler's thread rather than on the payment thread.
                mHandler.sendMessage(msg);
            }
        };

        // 在后台线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Handler() with no Looper binds to the thread that constructs this object, so Alipay must be
     * created on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Utils.showToast("支付成功");
                        // On success the confirm screen and the existing order list are closed,
                        // and a new order list opens with the OrderStatus extra set to Undeliver's
                        // name. The pay screen is closed last.
                        ActivityManager.getAppManager().finishActivity(OrderConfirmActivity.class);
                        ActivityManager.getAppManager().finishActivity(MyOrderListActivity.class);
                        Intent intent = new Intent(mContext, MyOrderListActivity.class);
                        intent.putExtra("OrderStatus", OrderStatus.Undeliver.name());
                        mContext.startActivity(intent);
                        ActivityManager.getAppManager().finishActivity(OrderPayActivity.class);
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Utils.showToast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            Utils.showToast("对不起，支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

}
