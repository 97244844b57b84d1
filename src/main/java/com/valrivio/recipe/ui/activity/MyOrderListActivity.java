/*
 * Shows the user's orders as a paged list that reloads on pull and loads more on scroll, filtered
 * by the status held in the orderStatus field, where null means all orders. The filter comes from
 * the "OrderStatus" intent extra at start and in onNewIntent, or from the five tab buttons, and
 * initImageTextButton keeps the tab highlight matching it. Every refresh and load-more goes
 * through getFindUserOrder, which pages with pageIndex and hands each response to
 * RecyclerViewHelper. Each row's buttons act on that row's order, and actions that change an order
 * reload the list afterwards.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.order.BuyAgainResponse;
import com.valrivio.recipe.entity.message.client.order.FindUserOrderResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.OrderInfoProductVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.limitbuy.LimitBuyAgainDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.ImageTextButton;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：我的订单
 */
public class MyOrderListActivity extends BaseActivity {

    /**
     * Tab buttons, one per filter; their selected state shows which filter orderStatus currently
     * holds, and onClick reads it to ignore taps on the tab already active.
     */
    @ViewInject(R.id.btAllOrder)
    private ImageTextButton btAllOrder;
    @ViewInject(R.id.btWaitPay)
    private ImageTextButton btWaitPay;
    @ViewInject(R.id.btWaitGet)
    private ImageTextButton btWaitGet;
    @ViewInject(R.id.btWaitSend)
    private ImageTextButton btWaitSend;
    @ViewInject(R.id.btWaitComment)
    private ImageTextButton btWaitComment;

    /**
     * Owns the swipe layout, recycler view and adapter. It is built only in initListHelper, so
     * onNewIntent, onResume and every click handler rely on initViewsAndEvents having run first.
     */
    private RecyclerViewHelper mRecyclerViewHelper;
    private BaseQuickAdapter<OrderInfoVo, BaseViewHolder> mCommonAdapter;
    /**
     * One-based number of the last page requested. A refresh resets it to 1, load-more raises it,
     * and a failed load-more lowers it back by one.
     */
    private int pageIndex = 1;
    /**
     * Filter sent with each request; null selects the "all" tab and asks for every order.
     */
    private OrderStatus orderStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // An absent or empty extra means no filter. A non-empty value must match an OrderStatus
        // constant name exactly, because valueOf throws IllegalArgumentException otherwise.
        String orderStatusStr = getIntent().getStringExtra("OrderStatus");
        orderStatus = StringUtils.isEmpty(orderStatusStr) ? null : OrderStatus.valueOf(orderStatusStr);
        // The highlight is set before the list is built, so the first load and the selected tab
        // agree.
        initImageTextButton(orderStatus);
        initListHelper(this);
    }

    private void initListHelper(Context mContext) {
        // The adapter starts empty; rows arrive only through onLoadData once the first response
        // comes back.
        mCommonAdapter = getCommonAdapter(new ArrayList<OrderInfoVo>());
        mRecyclerViewHelper =
                RecyclerViewHelper.init(mContext).setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                        .setLayoutManager(new WrapContentLinearLayoutManager(mContext,
                                LinearLayoutManager.VERTICAL, false))
                        .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                        .setCommonAdapter(mCommonAdapter).setEnableDivider(true)
                        .setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // A pull restarts paging so the response is handed to the helper
                                // as page 1.
                                pageIndex = 1;
                                getFindUserOrder(orderStatus);
                            }
                        }).setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override public void onLoadMore() {
                        // Incremented before the request so getFindUserOrder sends the next page;
                        // onFailure undoes this if that page fails.
                        pageIndex += 1;
                        getFindUserOrder(orderStatus);
                    }
                }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(MyOrderListActivity.this, OrderDetailActivity.class);
                        // Hands the whole row object to the detail screen as a Serializable extra
                        // under "OrderInfoVo", the same key goOrderLogistics uses.
                        intent.putExtra("OrderInfoVo", (Serializable) mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                }).setComplete();

        // Starts the first load through the refresh path, so page 1 is requested with the filter
        // taken from the intent.
        mRecyclerViewHelper.autoRefresh();
    }

    private BaseQuickAdapter<OrderInfoVo, BaseViewHolder> getCommonAdapter(List<OrderInfoVo> mListData) {
        return new BaseQuickAdapter<OrderInfoVo, BaseViewHolder>(R.layout.activity_my_order_list_item, mListData) {
            // Binds one row: order number, status text, item count and total, then the
            // status-dependent buttons and up to three product images.
            @Override public void convert(BaseViewHolder helper, OrderInfoVo item) {
                helper.setText(R.id.tvOrderNo, StringUtils.noNull(item.getOrderNo().toString()));
                helper.setText(R.id.tvOrderState, StringUtils.noNull(item.getOrderStatus().getMemo()));
                // The count sums product quantities rather than product lines: two products with
                // counts 2 and 3 show 共5件.
                helper.setText(R.id.tvProductTotal, "一个包裹(共" + getProductTotalCount(item) + "件)");
                // The order money is converted by Utils.fenToYuan before the ¥ sign is prepended.
                helper.setText(R.id.tvTotalMoney, "¥" + Utils.fenToYuan(item.getMoney()));

                //订单状态按钮
                setBtOrderStatus(helper, item);
                setOrderImage(helper, item);
            }
        };
    }

    /**
     * Adds getCount over every product of the order. A null order, a null product list and an
     * empty list all yield 0.
     */
    private int getProductTotalCount(OrderInfoVo item) {
        int total = 0;
        if (item != null && item.getProducts() != null) {
            for (int i = 0, len = item.getProducts().size(); i < len; i++) {
                total += item.getProducts().get(i).getCount();
            }
        }
        return total;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so the getIntent call below reads the new extra
        // and not the one the activity was started with.
        setIntent(intent);
        String orderStatusStr = getIntent().getStringExtra("OrderStatus");
        orderStatus = StringUtils.isEmpty(orderStatusStr) ? null : OrderStatus.valueOf(orderStatusStr);
        // The tab highlight follows the new filter and the list is reloaded from the first page.
        initImageTextButton(orderStatus);
        mRecyclerViewHelper.autoRefresh(10);
    }

    @Override
    protected void onResume() {
        // Another screen can set this shared flag to ask for a reload. It is cleared before
        // refreshing, so one request causes one reload rather than a reload on every later resume.
        if (TransferRefresh.getInstance().getRefreshOrders()) {
            TransferRefresh.getInstance().setRefreshOrders(false);
            mRecyclerViewHelper.autoRefresh();
        }
        super.onResume();
    }

    /**
     * 初始化ImageTextButton
     */
    private void initImageTextButton(OrderStatus orderStatus) {
        // Labels are reset and icons hidden on each call, so repeated calls from onNewIntent or
        // verifyRecive leave the tabs in the same state.
        btAllOrder.setText("全部");
        btAllOrder.setImgVisibile(View.GONE);
        btWaitPay.setText("待付款");
        btWaitPay.setImgVisibile(View.GONE);
        btWaitGet.setText("待收货");
        btWaitGet.setImgVisibile(View.GONE);
        btWaitSend.setText("待发货");
        btWaitSend.setImgVisibile(View.GONE);
        btWaitComment.setText("待评价");
        btWaitComment.setImgVisibile(View.GONE);

        // For null or any of the four named statuses exactly one tab ends up selected; any other
        // OrderStatus leaves all five unselected.
        btAllOrder.setIsSelected(orderStatus == null);
        btWaitPay.setIsSelected(orderStatus == OrderStatus.Unpay);
        btWaitGet.setIsSelected(orderStatus == OrderStatus.Unreceipt);
        btWaitSend.setIsSelected(orderStatus == OrderStatus.Undeliver);
        btWaitComment.setIsSelected(orderStatus == OrderStatus.Unevaluate);
    }

    /**
     * Each case returns early when its tab is already selected or a refresh is running, so
     * repeated taps neither reload the same filter nor start an overlapping request. Otherwise the
     * case selects only its own tab and sets orderStatus before the shared reload at the end.
     */
    @OnClick({
            R.id.btAllOrder, R.id.btWaitPay, R.id.btWaitGet, R.id.btWaitSend, R.id.btWaitComment
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAllOrder:
                if (btAllOrder.isSelected() || mRecyclerViewHelper.isRefreshing()) {
                    return;
                }
                btAllOrder.setIsSelected(true);
                btWaitPay.setIsSelected(false);
                btWaitGet.setIsSelected(false);
                btWaitSend.setIsSelected(false);
                btWaitComment.setIsSelected(false);
                // null here becomes the "all orders" request in getFindUserOrder.
                orderStatus = null;
                break;
            case R.id.btWaitPay:
                if (btWaitPay.isSelected() || mRecyclerViewHelper.isRefreshing()) {
                    return;
                }
                btAllOrder.setIsSelected(false);
                btWaitPay.setIsSelected(true);
                btWaitGet.setIsSelected(false);
                btWaitSend.setIsSelected(false);
                btWaitComment.setIsSelected(false);
                orderStatus = OrderStatus.Unpay;
                break;
            case R.id.btWaitSend:
                if (btWaitSend.isSelected() || mRecyclerViewHelper.isRefreshing()) {
                    return;
                }
                btAllOrder.setIsSelected(false);
                btWaitPay.setIsSelected(false);
                btWaitGet.setIsSelected(false);
                btWaitSend.setIsSelected(true);
                btWaitComment.setIsSelected(false);
                orderStatus = OrderStatus.Undeliver;
                break;
            case R.id.btWaitGet:
                if (btWaitGet.isSelected() || mRecyclerViewHelper.isRefreshing()) {
                    return;
                }
                btAllOrder.setIsSelected(false);
                btWaitPay.setIsSelected(false);
                btWaitGet.setIsSelected(true);
                btWaitSend.setIsSelected(false);
                btWaitComment.setIsSelected(false);
                orderStatus = OrderStatus.Unreceipt;
                break;
            case R.id.btWaitComment:
                if (btWaitComment.isSelected() || mRecyclerViewHelper.isRefreshing()) {
                    return;
                }
                btAllOrder.setIsSelected(false);
                btWaitPay.setIsSelected(false);
                btWaitGet.setIsSelected(false);
                btWaitSend.setIsSelected(false);
                btWaitComment.setIsSelected(true);
                orderStatus = OrderStatus.Unevaluate;
                break;
        }

        // Reached after any case that did not return early; reloads the list with the newly chosen
        // orderStatus.
        mRecyclerViewHelper.autoRefresh(10);
    }

    /**
     * 获取我的订单列表
     *
     * @param orderStatus 订单状态
     */

    private void getFindUserOrder(OrderStatus orderStatus) {
        // Sends the current pageIndex and filter. Both callbacks call onLoadComplete first, so the
        // pull or load-more indicator stops whether the request succeeded or failed. On success
        // the helper gets the orders together with pageIndex and the empty-list text 暂无订单.
        ApiClient.getFindUserOrder(pageIndex, orderStatus, Bool.FALSE, new ResultCallback<FindUserOrderResponse>() {
            @Override public void onSuccess(FindUserOrderResponse response) {

                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData("暂无订单", pageIndex, response.getOrders());
            }

            @Override public void onFailure(String errorMsg) {
                // Undoes the increment from onLoadMore so the next load-more retries the same
                // page. A failure on page 3 leaves pageIndex at 2, while a failure on page 1 keeps
                // it at 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(errorMsg);
            }
        });
    }

    /**
     * 按钮组状态
     *
     * @param helper
     * @param orderInfoVo
     */
    private void setBtOrderStatus(BaseViewHolder helper, final OrderInfoVo orderInfoVo) {

        // All seven buttons exist in every row. Their listeners are replaced on every bind, so a
        // reused row's buttons act on the order now bound to it; the switch below only changes
        // which buttons are visible.
        final Button btGoPay = helper.getView(R.id.btGoPay);//去付款
        final Button btBuyAgain = helper.getView(R.id.btBuyAgain);//再次购买
        final Button btVerifyRecive = helper.getView(R.id.btVerifyRecive);//确认收货
        final Button btGoComment = helper.getView(R.id.btGoComment);//去评价
        final Button btCancleOrder = helper.getView(R.id.btCancleOrder);//取消订单
        final Button btSeeLogistics = helper.getView(R.id.btSeeLogistics);//查看物流
        final Button btApplyRefund = helper.getView(R.id.btApplyRefund);//申请退款

        // Passes the number of product lines, 0 when the list is null, so getOrderBuyAgain can
        // tell whether any product escaped the purchase limit.
        btBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //再次购买
                getOrderBuyAgain(orderInfoVo.getOrderNo(), orderInfoVo.getProducts() != null ? orderInfoVo.getProducts().size() : 0);
            }
        });

        // Payment gets the order number and the same money value that the row displays.
        btGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去付款
                UIHelper.goPayOrder(MyOrderListActivity.this, orderInfoVo.getOrderNo(), orderInfoVo.getMoney());
            }
        });
        btCancleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消订单
                cancleOrder(orderInfoVo);
            }
        });

        btSeeLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看物流
                goOrderLogistics(orderInfoVo);
            }
        });

        btVerifyRecive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyRecive(orderInfoVo);
            }
        });

        btGoComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review screen receives only the order number, under "OrderNo".
                Intent intent = new Intent(MyOrderListActivity.this, OrderJudgeActivity.class);
                intent.putExtra("OrderNo", orderInfoVo.getOrderNo());
                startActivity(intent);
            }
        });

        // The refund screen opens only when both order number and money are present. An order
        // awaiting shipment refunds its full money. Other statuses refund money minus freight when
        // freight is known: money 5000 with freight 800 sends 4200, and missing freight sends
        // 5000.
        btApplyRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请退款
                if (orderInfoVo.getOrderNo() != null && orderInfoVo.getMoney() != null) {
                    Intent intent = new Intent(MyOrderListActivity.this, ApplyRefundActivity.class);
                    intent.putExtra("OrderNo", orderInfoVo.getOrderNo().longValue());
                    // 当为待发货时，则 金额为订单金额
                    if (orderInfoVo.getOrderStatus() == OrderStatus.Undeliver) {
                        intent.putExtra("OrderMoney", orderInfoVo.getMoney().intValue());
                    } else if(orderInfoVo.getFreightMoney()!=null){
                        // 当为其它状态时，则 金额为订单金额 - 运费
                        intent.putExtra("OrderMoney", (orderInfoVo.getMoney().intValue() - orderInfoVo.getFreightMoney().intValue()));
                    } else {
                        intent.putExtra("OrderMoney", orderInfoVo.getMoney().intValue());
                    }
                    startActivity(intent);
                }
            }
        });

        // Each listed status sets the status text colour and writes all seven buttons, so a reused
        // row keeps nothing from its previous order. For a status with no case, default changes
        // nothing, and colour and visibility stay as the views last had them.
        switch (orderInfoVo.getOrderStatus()) {
            case Cancel://交易取消
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.gray));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            // Only an unpaid order shows cancel and pay, and it is the only listed status that
            // hides buy-again.
            case Unpay://等待付款
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.red));
                btCancleOrder.setVisibility(View.VISIBLE);
                btGoPay.setVisibility(View.VISIBLE);
                btBuyAgain.setVisibility(View.GONE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            // Refund appears here, for Unevaluate and for Complete. Logistics appears for
            // Unreceipt, Unevaluate and Complete.
            case Undeliver://等待发货
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.green));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.VISIBLE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            // Confirm-receipt is shown only in this status.
            case Unreceipt://等待收货
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.green));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.VISIBLE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.VISIBLE);
                break;
            case Unevaluate://等待评价
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.green));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.VISIBLE);
                btGoComment.setVisibility(View.VISIBLE);
                btApplyRefund.setVisibility(View.VISIBLE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            case ApplyRefund: //申请退款
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.red));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            case Refunded: //退款完成
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.green));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            case Closed://交易结束
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.gray));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            case RefuseRefund://拒绝退款
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.red));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.GONE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.GONE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            case Complete: //交易成功
                helper.setTextColor(R.id.tvOrderState, getResources().getColor(R.color.green));
                btCancleOrder.setVisibility(View.GONE);
                btGoPay.setVisibility(View.GONE);
                btBuyAgain.setVisibility(View.VISIBLE);
                btSeeLogistics.setVisibility(View.VISIBLE);
                btGoComment.setVisibility(View.GONE);
                btApplyRefund.setVisibility(View.VISIBLE);
                btVerifyRecive.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * On success the screen switches itself to the Unevaluate filter, updating orderStatus and the
     * tab highlight together so they stay matched, then reloads. A failure changes nothing on this
     * screen.
     */
    private void verifyRecive(final OrderInfoVo orderInfoVo) {
        UIHelper.getConfirmOrder(MyOrderListActivity.this, orderInfoVo.getOrderNo(), new ResultCallback<ResponseMessage>() {
            @Override public void onSuccess(ResponseMessage response) {
                Utils.showToast("收货成功");

                orderStatus = OrderStatus.Unevaluate;
                initImageTextButton(orderStatus);
                mRecyclerViewHelper.autoRefresh(10);
            }

            @Override public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void cancleOrder(OrderInfoVo orderInfoVo) {
        // The message type is chosen by status: Unpay sends CancelOrder and Undeliver sends
        // CancelUndeliverOrder. Any other status sends no request. Both requests reload the list
        // on success.
        if (orderInfoVo.getOrderStatus() == OrderStatus.Unpay) {
            UIHelper.getCancelOrder(MyOrderListActivity.this, MessageType.CancelOrder, orderInfoVo.getOrderNo(), new ResultCallback<ResponseMessage>() {
                @Override public void onSuccess(ResponseMessage response) {

                    //刷新订单列表
                    mRecyclerViewHelper.autoRefresh(10);
                }

                @Override public void onFailure(String errorMsg) {

                }
            });
        }

        if (orderInfoVo.getOrderStatus() == OrderStatus.Undeliver) {
            UIHelper.getCancelOrder(MyOrderListActivity.this, MessageType.CancelUndeliverOrder, orderInfoVo.getOrderNo(), new ResultCallback<ResponseMessage>() {
                @Override public void onSuccess(ResponseMessage response) {

                    //刷新订单列表
                    mRecyclerViewHelper.autoRefresh(10);
                }

                @Override public void onFailure(String errorMsg) {

                }
            });
        }
    }

    /**
     * 再次购买
     */
    private void getOrderBuyAgain(Long orderNo, final int productNum) {
        // The wait dialog is shown before the request and dismissed first in both callbacks.
        showWaitDialog();
        ApiClient.getOrderBuyAgain(orderNo, new ResultCallback<BuyAgainResponse>() {
            @Override public void onSuccess(final BuyAgainResponse response) {
                dismissWaitDialog();
                // A non-empty limit list opens a dialog listing the restricted products. On
                // confirm, the app leaves this screen only when the order had more products than
                // were limited: 3 products with 1 limited leaves, 2 products with 2 limited stays.
                if (response.getLimitProductList() != null && response.getLimitProductList().size() > 0) {
                    LimitBuyAgainDialog buyAgainDialog = new LimitBuyAgainDialog(MyOrderListActivity.this, response.getLimitProductList());//限购
                    buyAgainDialog.showDialog(new OnDialogClickListener() {
                        @Override public void onCancel(View v) {


                        }

                        @Override public void onConfirm(View v) {
                            //还有未限购的商品已加入购物车
                            if (productNum > response.getLimitProductList().size()) {
                                // Raises the shared cart and home refresh flags, the same
                                // mechanism this screen reads in onResume for orders, then closes
                                // every activity except MainActivity.
                                TransferRefresh.getInstance().setRefreshCart2(true);
                                TransferRefresh.getInstance().setRefreshHome(true);
                                ActivityManager.getAppManager().finishAllActivityExcept(MainActivity.class);
                            }
                        }
                    });
                } else {
                    // With no limited products, the same flags are raised and the app returns to
                    // MainActivity without a dialog.
                    Utils.showToast("已添加购物车");
                    TransferRefresh.getInstance().setRefreshCart2(true);
                    TransferRefresh.getInstance().setRefreshHome(true);
                    ActivityManager.getAppManager().finishAllActivityExcept(MainActivity.class);
                }
            }

            @Override public void onFailure(String errorMsg) {
                dismissWaitDialog();
                // The server's error text is shown as is.
                Utils.showToast(errorMsg);
            }
        });
    }

    /**
     * 查看物流
     */
    private void goOrderLogistics(OrderInfoVo orderInfoVo) {
        // The logistics screen receives the whole order under "OrderInfoVo", the key the detail
        // screen also uses.
        Intent intent = new Intent(MyOrderListActivity.this, OrderLogisticsActivity.class);
        intent.putExtra("OrderInfoVo", orderInfoVo);
        startActivity(intent);
    }

    /**
     * Fills up to three thumbnail slots from the first three products. Unused slots are set
     * INVISIBLE, which keeps their space in the row. Five products load three images; one product
     * shows only the first slot.
     */
    private void setOrderImage(BaseViewHolder helper, OrderInfoVo orderInfoVo) {
        try {
            final ImageView ivPackage1 = (ImageView) helper.getView(R.id.ivPackage1);
            final ImageView ivPackage2 = (ImageView) helper.getView(R.id.ivPackage2);
            final ImageView ivPackage3 = (ImageView) helper.getView(R.id.ivPackage3);

            // ivPackage1 is never hidden, so it shows either the first product's image or the
            // placeholder drawable.
            if (orderInfoVo.getProducts() != null && !orderInfoVo.getProducts().isEmpty()) {
                switch (orderInfoVo.getProducts().size()) {
                    case 1:
                        ImageProxy.getInstance().loadListSmall(MyOrderListActivity.this, ivPackage1,
                                orderInfoVo.getProducts().get(0).getProductImgUrl(),
                                R.drawable.myorder_express_default);
                        ivPackage2.setVisibility(View.INVISIBLE);
                        ivPackage3.setVisibility(View.INVISIBLE);
                        break;

                    case 2:
                        ImageProxy.getInstance().loadListSmall(MyOrderListActivity.this, ivPackage1,
                                orderInfoVo.getProducts().get(0).getProductImgUrl(),
                                R.drawable.myorder_express_default);
                        ImageProxy.getInstance().loadListSmall(MyOrderListActivity.this, ivPackage2,
                                orderInfoVo.getProducts().get(1).getProductImgUrl(),
                                R.drawable.myorder_express_default);
                        ivPackage2.setVisibility(View.VISIBLE);
                        ivPackage3.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        ImageProxy.getInstance().loadListSmall(MyOrderListActivity.this, ivPackage1,
                                orderInfoVo.getProducts().get(0).getProductImgUrl(),
                                R.drawable.myorder_express_default);
                        ImageProxy.getInstance().loadListSmall(MyOrderListActivity.this, ivPackage2,
                                orderInfoVo.getProducts().get(1).getProductImgUrl(),
                                R.drawable.myorder_express_default);
                        ImageProxy.getInstance().loadListSmall(MyOrderListActivity.this, ivPackage3,
                                orderInfoVo.getProducts().get(2).getProductImgUrl(),
                                R.drawable.myorder_express_default);
                        ivPackage2.setVisibility(View.VISIBLE);
                        ivPackage3.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // Set directly rather than through ImageProxy because there is no product URL to
                // load.
                ivPackage1.setImageResource(R.drawable.myorder_express_default);
                ivPackage2.setVisibility(View.INVISIBLE);
                ivPackage3.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BaseActivity hooks: back navigation enabled, the title 我的订单, menu resource 0 and no menu
     * listener.
     */
    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "我的订单";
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
