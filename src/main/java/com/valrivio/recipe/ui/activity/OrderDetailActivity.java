/*
 * Shows one order's details and the actions its status allows. The OrderInfoVo passed in the
 * intent gives the order number, which is used to fetch the full detail. The response then fills
 * the header, the address, a line-item fragment and the bottom bar in a fixed order.
 * comboForOrderVo is set from the response before the bottom bar is built, because the saved-money
 * total reads it. Buttons lead to paying, cancelling, refund, receipt confirmation, judging or
 * buying again. Successful state changes set TransferRefresh flags so other screens reload, and
 * then leave this screen.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.order.BuyAgainResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;
import com.valrivio.recipe.entity.message.vo.ProductComboForOrderVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.limitbuy.LimitBuyAgainDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.OrderDetailFragment;
import com.valrivio.recipe.utils.Utils;

/**
 * @Description:订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.tvStatus)
    private TextView tvStatus;

    @ViewInject(R.id.ivArrow)
    private ImageView ivArrow;

    @ViewInject(R.id.rlOrderStatus)
    private RelativeLayout rlOrderStatus;


    @ViewInject(R.id.tvOrderNo)
    private TextView tvOrderNo;

    @ViewInject(R.id.tvMyName)
    private TextView tvMyName;

    @ViewInject(R.id.tvMyMobile)
    private TextView tvMyMobile;

    @ViewInject(R.id.tvAddress)
    private TextView tvAddress;

    @ViewInject(R.id.tvCreateTime)
    private TextView tvCreateTime;

    @ViewInject(R.id.tvAllRealMoney)
    private TextView tvAllRealMoney;

    @ViewInject(R.id.tvSaveMoney)
    private TextView tvSaveMoney;

    @ViewInject(R.id.btLeft)
    private Button btLeft;

    @ViewInject(R.id.btRight)
    private Button btRight;

    /**
     * Order passed in by the caller under the "OrderInfoVo" extra. Click handlers read its number,
     * money and products rather than the fetched detail.
     */
    private OrderInfoVo orderInfoVo;

    /**
     * Combo discount from the last detail response; null when the order has none. It is only read
     * by setOrderBottomLayout.
     */
    private ProductComboForOrderVo comboForOrderVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void initViewsAndEvents() {
        // Without the extra nothing is requested, and the views keep their layout defaults.
        orderInfoVo = (OrderInfoVo) getIntent().getSerializableExtra("OrderInfoVo");
        if (orderInfoVo != null) {
            getOrderInfoDetail(orderInfoVo.getOrderNo());
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderNo
     */
    private void getOrderInfoDetail(Long orderNo) {
        // Both callbacks dismiss this dialog, so a failed request does not leave it on screen.
        showWaitDialog();
        ApiClient.getOrderInfoDetail(orderNo, new ResultCallback<OrderInfoDetailResponse>() {
            @Override
            public void onSuccess(OrderInfoDetailResponse response) {
                // comboForOrderVo is stored before the setters below run, since
                // setOrderBottomLayout adds its promotion to the saved amount.
                dismissWaitDialog();
                //套餐优惠信息
                comboForOrderVo = response.getComboForOrderVo();
                //订单头部信息
                setOrderHeaderLayout(response.getOrderInfo());
                //订单地址信息
                setAddressLayout(response.getOrderInfo());
                //订单详情信息
                setOrderDetailFragment(response);
                //订单底部信息
                setOrderBottomLayout(response.getOrderInfo());
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                // On failure the screen stays unfilled apart from the toast with the server
                // message.
                Utils.showToast(msg);
            }
        });
    }


    /**
     * Fills the contact block from the fetched detail; a null detail leaves the block as laid out.
     */
    private void setAddressLayout(OrderInfoDetailVo infoDetailVo) {
        if (infoDetailVo != null) {
            tvMyName.setText(StringUtils.noNull(infoDetailVo.getUserName()));
            tvMyMobile.setText(StringUtils.noNull(infoDetailVo.getMobile()));
            tvAddress.setText(StringUtils.noNull(infoDetailVo.getAddress().fullAddress()));
        }
    }


    /**
     * Sets the order number, a time line and the status text and colour; a null detail changes
     * nothing.
     */
    private void setOrderHeaderLayout(OrderInfoDetailVo orderInfo) {
        if (orderInfo != null) {
            tvOrderNo.setText(StringUtils.noNull(orderInfo.getOrderNo() + ""));
            // The payment-complete time is shown when present; otherwise the line falls back to
            // the creation time with a different label.
            if (orderInfo.getPayCompleteTime() != null) {
                tvCreateTime.setText("下单时间：" + Utils.dateToStr2(orderInfo.getPayCompleteTime()));
            } else {
                tvCreateTime.setText("创建时间：" + Utils.dateToStr2(orderInfo.getCreateTime()));
            }
            // Red marks orders waiting on payment or shipping, orange marks the three refund
            // states and grey the rest. Only Unreceipt and Unevaluate show the arrow and make the
            // status row clickable.
            switch (orderInfo.getOrderStatus()) {
                case Unpay:
                    tvStatus.setText("待付款");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_fe2020));

                    break;
                case Undeliver:
                    tvStatus.setText("等待卖家发货");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_fe2020));
                    break;
                case Unreceipt:
                    tvStatus.setText("配送中，请留意查询");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                    ivArrow.setVisibility(View.VISIBLE);
                    rlOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //物流状态
                            Intent intent = new Intent(OrderDetailActivity.this, OrderLogisticsActivity.class);
                            // The logistics screen gets the same OrderInfoVo this screen received,
                            // not the fetched detail.
                            intent.putExtra("OrderInfoVo", orderInfoVo);
                            startActivity(intent);
                        }
                    });
                    break;
                case Unevaluate:
                    ivArrow.setVisibility(View.VISIBLE);
                    tvStatus.setText("欢迎您下次光临");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                    rlOrderStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //物流状态
                            Intent intent = new Intent(OrderDetailActivity.this, OrderLogisticsActivity.class);
                            intent.putExtra("OrderInfoVo", orderInfoVo);
                            startActivity(intent);
                        }
                    });
                    break;
                case ApplyRefund:
                    tvStatus.setText("退款正在处理");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_ff7800));
                    break;
                case RefuseRefund:
                    tvStatus.setText("退款失败");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_ff7800));
                    break;
                case Refunded:
                    tvStatus.setText("退款成功");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_ff7800));
                    break;
                case Closed:
                case Complete:
                    tvStatus.setText("欢迎您下次光临");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                    break;
                case Cancel:
                    tvStatus.setText("交易已取消");
                    tvStatus.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                    break;
            }
        }
    }

    /**
     * Hands the whole response to OrderDetailFragment as a serializable argument for the line-item
     * list.
     */
    private void setOrderDetailFragment(OrderInfoDetailResponse detailResponse) {
        OrderDetailFragment detailFragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderInfoDetailResponse", detailResponse);
        detailFragment.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // replace rather than add keeps a single fragment in flDetail if the detail is loaded
        // again.
        transaction.replace(R.id.flDetail, detailFragment);
        // The network callback can arrive after the activity saved its state, where commit() would
        // throw IllegalStateException; the possible state loss is accepted instead.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the totals and the two action buttons for the order's status.
     */
    private void setOrderBottomLayout(final OrderInfoDetailVo orderInfo) {
        if (orderInfo != null) {
            // Discounts are summed as absolute values, in the same unit as getMoney, which is
            // passed to fenToYuan. Example: point 100, coupon -500, red packet null, combo 300
            // gives 100 + 500 + 300 = 900.
            int saveMoney = 0;
            if (orderInfo.getPoint() != null) {
                //积分
                saveMoney += Math.abs(orderInfo.getPoint().intValue());
            }
            if (orderInfo.getCouponMoney() != null) {
                //优惠券
                saveMoney += Math.abs(orderInfo.getCouponMoney().intValue());
            }
            if (orderInfo.getApportionCouponMoney() != null) {
                //红包
                saveMoney += Math.abs(orderInfo.getApportionCouponMoney().intValue());
            }
            if (comboForOrderVo != null) {
                //套餐优惠
                saveMoney += Math.abs(comboForOrderVo.getPromotionTotal().intValue());
            }

            // A zero total leaves tvSaveMoney at its layout visibility.
            if (saveMoney > 0) {
                tvSaveMoney.setVisibility(View.VISIBLE);
                tvSaveMoney.setText("已优惠：¥" + Utils.fenToYuan(saveMoney));
            }
            tvAllRealMoney.setText("¥" + Utils.fenToYuan(orderInfo.getMoney()));

            //默认再次购买
            btRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product count comes from the intent's OrderInfoVo, or 0 if it has no
                    // list. getOrderBuyAgain compares it with the rejected items.
                    getOrderBuyAgain(orderInfo.getOrderNo(), orderInfoVo.getProducts() != null ? orderInfoVo.getProducts().size() : 0);
                }
            });

            // ApplyRefund has no branch here. For it, btLeft stays hidden and btRight keeps its
            // default, buying again.
            switch (orderInfo.getOrderStatus()) {
                case Unpay:
                    // Unpay replaces the default buy-again handler with payment for this order
                    // number and amount.
                    btRight.setText("去支付");
                    btRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.goPayOrder(OrderDetailActivity.this, orderInfo.getOrderNo(), orderInfo.getMoney());
                        }
                    });
                    btLeft.setText("取消订单");
                    btLeft.setVisibility(View.VISIBLE);
                    btLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancellation receives the fetched detail; cancleOrder picks the
                            // request from its status.
                            cancleOrder(orderInfo);
                        }
                    });
                    break;
                case Undeliver:
                    btLeft.setText("申请退款");
                    btLeft.setVisibility(View.VISIBLE);
                    btLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Refund opens only when the intent's order has both number and money;
                            // otherwise the tap does nothing.
                            if (orderInfoVo.getOrderNo() != null && orderInfoVo.getMoney() != null) {
                                Intent intent = new Intent(OrderDetailActivity.this, ApplyRefundActivity.class);
                                intent.putExtra("OrderNo", orderInfoVo.getOrderNo().longValue());
                                // Money is passed as an int under "OrderMoney", with the number as
                                // a long under "OrderNo".
                                intent.putExtra("OrderMoney", orderInfoVo.getMoney().intValue());
                                startActivity(intent);
                            }
                        }
                    });
                    btRight.setText("再次购买");
                    btRight.setVisibility(View.VISIBLE);
                    break;
                case Unreceipt:
                    btLeft.setText("确认收货");
                    btLeft.setVisibility(View.VISIBLE);
                    btLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmOrder(orderInfo);
                        }
                    });
                    btRight.setText("再次购买");
                    btRight.setVisibility(View.VISIBLE);
                    break;
                case Unevaluate:
                    btLeft.setText("去评价");
                    btLeft.setVisibility(View.VISIBLE);
                    btLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailActivity.this, OrderJudgeActivity.class);
                            // OrderJudgeActivity reads "OrderNo" with getLongExtra and treats 0 as
                            // invalid.
                            intent.putExtra("OrderNo", orderInfoVo.getOrderNo());
                            startActivity(intent);
                        }
                    });
                    btRight.setText("再次购买");
                    btRight.setVisibility(View.VISIBLE);
                    break;
                case RefuseRefund:
                case Refunded:
                case Closed:
                case Complete:
                case Cancel:
                    // Terminal states hide the left button and offer only buying again.
                    btLeft.setVisibility(View.GONE);
                    btRight.setText("再次购买");
                    btRight.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void confirmOrder(OrderInfoDetailVo orderInfo) {
        // On success, the order list is flagged to reload and opened on its Unevaluate tab, then
        // this screen closes.
        UIHelper.getConfirmOrder(this, orderInfoVo.getOrderNo(), new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage responseMessage) {
                Utils.showToast("收货成功");
                TransferRefresh.getInstance().setRefreshOrders(true);
                Intent intent = new Intent(OrderDetailActivity.this, MyOrderListActivity.class);
                intent.putExtra("OrderStatus", OrderStatus.Unevaluate.name());
                // REORDER_TO_FRONT brings an existing MyOrderListActivity in the task forward
                // instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                Utils.showToast(msg);
            }
        });
    }


    /**
     * 获取再次购买
     *
     * @param orderNo
     */
    private void getOrderBuyAgain(final Long orderNo, final int productNum) {
        // Re-adds the order's products to the cart. A non-empty limit list in the response names
        // the products that could not be added.
        showWaitDialog();
        ApiClient.getOrderBuyAgain(orderNo, new ResultCallback<BuyAgainResponse>() {
            @Override
            public void onSuccess(final BuyAgainResponse response) {
                dismissWaitDialog();
                if (response.getLimitProductList() != null && response.getLimitProductList().size() > 0) {
                    //错误提示
                    LimitBuyAgainDialog dialog = new LimitBuyAgainDialog(OrderDetailActivity.this, response.getLimitProductList());
                    dialog.showDialog(new OnDialogClickListener() {
                        @Override
                        public void onCancel(View view) {
                        }

                        @Override
                        public void onConfirm(View view) {
                            // The user leaves only if something was added. Example: productNum 3
                            // with 1 limited item gives 3 > 1, so the app navigates; 2 with 2
                            // limited stays. A count of 0 never navigates.
                            if (productNum > response.getLimitProductList().size()) {
                                //有部分加入到购物车，跳转到商品列表
                                TransferRefresh.getInstance().setRefreshCart2(true);
                                TransferRefresh.getInstance().setRefreshHome(true);
                                // The refresh flags are set before the other activities except
                                // MainActivity are finished, so the cart and home reload when
                                // shown.
                                ActivityManager.getAppManager().finishAllActivityExcept(MainActivity.class);
                            }
                        }
                    });

                } else {
                    //全部加入到购物车，跳转到商品列表
                    Utils.showToast("已添加购物车");
                    // The same flags and navigation as the partial case, preceded by a toast.
                    TransferRefresh.getInstance().setRefreshCart2(true);
                    TransferRefresh.getInstance().setRefreshHome(true);
                    ActivityManager.getAppManager().finishAllActivityExcept(MainActivity.class);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    /**
     * 取消订单
     *
     * @param orderInfoVo
     */
    private void cancleOrder(OrderInfoDetailVo orderInfoVo) {
        // The request type follows the status: CancelOrder for Unpay, CancelUndeliverOrder for
        // Undeliver. Any other status sends nothing.
        if (orderInfoVo.getOrderStatus() == OrderStatus.Unpay) {
            UIHelper.getCancelOrder(OrderDetailActivity.this, MessageType.CancelOrder, orderInfoVo.getOrderNo(), new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage responseMessage) {
                    // On success the order list is flagged to reload and this screen closes;
                    // failure only shows the message.
                    TransferRefresh.getInstance().setRefreshOrders(true);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    Utils.showToast(msg);
                }
            });
        }
        if (orderInfoVo.getOrderStatus() == OrderStatus.Undeliver) {
            // Unlike the Unpay callback, this one overrides getCacheKey to return null.
            UIHelper.getCancelOrder(OrderDetailActivity.this, MessageType.CancelUndeliverOrder, orderInfoVo.getOrderNo(), new ResultCallback<ResponseMessage>() {
                @Override
                public String getCacheKey() {
                    return null;
                }

                @Override
                public void onSuccess(ResponseMessage responseMessage) {
                    TransferRefresh.getInstance().setRefreshOrders(true);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    Utils.showToast(msg);
                }
            });
        }
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        // The title is the order status memo followed by "订单", or just "订单" without the extra.
        return (orderInfoVo != null ? orderInfoVo.getOrderStatus().getMemo() : "") + "订单";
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
