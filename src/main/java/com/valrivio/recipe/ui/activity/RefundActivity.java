/*
 * Shows a paged list of the user's orders in the ApplyRefund status and opens an order's detail
 * screen when its row is tapped. initViewsAndEvents fixes the status and then builds the adapter
 * and a RecyclerViewHelper with refresh, load-more and item-click listeners, and finally asks for
 * an automatic refresh. Refresh resets pageIndex to 1 and load-more increments it. Both then call
 * getFindUserOrder, which requests that page and passes the result to the helper, or undoes the
 * increment on failure. Each row is bound in convert, which fills the text fields and hands up to
 * three product thumbnails to setOrderImage.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.order.FindUserOrderResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <H1>退款售后列表</H1>
 */
public class RefundActivity extends BaseActivity {

    /**
     * Set up in initListHelper; the load callbacks call it to end loading and deliver rows, so it
     * must exist before any request returns.
     */
    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * 1-based number of the page last requested, shared by refresh, load-more and the failure
     * rollback.
     */
    private int pageIndex = 1;
    /**
     * Fixed to ApplyRefund at startup and passed unchanged to every request.
     */
    private OrderStatus orderStatus;
    /**
     * Held as a field so the item-click listener can look up the tapped order by its position.
     */
    private BaseQuickAdapter<OrderInfoVo, BaseViewHolder> mCommonAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // Set before initListHelper, because the listeners built there read this field for each
        // request.
        orderStatus = OrderStatus.ApplyRefund;
        initListHelper(this);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void initListHelper(Context context) {
        mCommonAdapter = getCommonAdapter(new ArrayList<OrderInfoVo>());
        // Builder chain: every setter configures the helper, and setComplete ends the
        // configuration.
        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter).setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always asks for page 1 again, e.g. after pages 1 to 3 were
                        // loaded the next pull requests page 1.
                        pageIndex = 1;
                        getFindUserOrder(orderStatus);
                    }
                }).setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Incremented before the request, and onFailure takes it back: if page 3
                        // fails, pageIndex returns to 2 and the next load-more asks for page 3
                        // again.
                        pageIndex++;
                        getFindUserOrder(orderStatus);
                    }
                }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                        Intent intent = new Intent(RefundActivity.this, OrderDetailActivity.class);
                        // The key is the simple class name "OrderInfoVo", so the detail screen
                        // must read the order under that same key.
                        intent.putExtra(OrderInfoVo.class.getSimpleName(), mCommonAdapter.getItem(i));
                        startActivity(intent);
                    }
                }).setComplete();
        // Starts the first load straight after setup, with no pull from the user.
        mRecyclerViewHelper.autoRefresh();
    }

    /**
     * 加载数据
     *
     * @param orderStatus
     */
    private void getFindUserOrder(OrderStatus orderStatus) {
        // pageIndex is read when the call is made, so it already holds the value just set by
        // refresh or load-more.
        ApiClient.getFindUserOrder(pageIndex, orderStatus, Bool.TRUE, new ResultCallback<FindUserOrderResponse>() {
            @Override
            public void onSuccess(FindUserOrderResponse response) {
                mRecyclerViewHelper.onLoadComplete();
                // Hands the helper the page number together with the orders, plus the text meaning
                // "no orders yet".
                mRecyclerViewHelper.onLoadData("暂无订单", pageIndex, response.getOrders());
            }

            @Override
            public void onFailure(String message) {
                Utils.showToast(message);
                // Only pages above 1 are rolled back, so a failed refresh leaves pageIndex at 1
                // rather than 0.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRecyclerViewHelper.onLoadComplete();
            }
        });
    }

    /**
     * 创建列表适配器
     *
     * @param list
     * @return
     */
    private BaseQuickAdapter<OrderInfoVo, BaseViewHolder> getCommonAdapter(
            List<OrderInfoVo> list) {
        BaseQuickAdapter<OrderInfoVo, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<OrderInfoVo, BaseViewHolder>(
                R.layout.activity_my_order_list_item, list) {
            @Override
            public void convert(BaseViewHolder helper, OrderInfoVo item) {
                helper.setText(R.id.tvOrderNo, StringUtils.noNull(item.getOrderNo() + ""));
                // No null check here: the order status is expected to be present on every order.
                helper.setText(R.id.tvOrderState, StringUtils.noNull(item.getOrderStatus().getMemo()));
                // Label reads "one package (N items in total)", with N taken from getProductTotal.
                helper.setText(R.id.tvProductTotal, "一个包裹(共"+item.getProductTotal()+"件)");
                helper.setText(R.id.tvTotalMoney, "\u00a5" + Utils.fenToYuan(item.getMoney()));
                setOrderImage(helper, item);
            }
        };
        return baseQuickAdapter;
    }

    /**
     * 设置订单图片
     *
     * @param holder
     * @param item
     */
    private void setOrderImage(BaseViewHolder holder, OrderInfoVo item) {
        // Any exception while binding images is caught and printed, so one bad order cannot break
        // binding of the list.
        try {
            ImageView packageImage1 = (ImageView) holder.getView(R.id.ivPackage1);
            ImageView packageImage2 = (ImageView) holder.getView(R.id.ivPackage2);
            ImageView packageImage3 = (ImageView) holder.getView(R.id.ivPackage3);
            // With no products, the first slot shows the default image and the others are hidden.
            if (item.getProducts() == null || item.getProducts().isEmpty()) {
                packageImage1.setImageResource(R.drawable.myorder_express_default);
                // INVISIBLE rather than GONE keeps each slot's space, so the row layout does not
                // shift.
                packageImage2.setVisibility(View.INVISIBLE);
                packageImage3.setVisibility(View.INVISIBLE);
                return;
            }
            // One product fills one slot and two fill two; three or more fill all three slots with
            // the first three images, and the rest are not shown.
            switch (item.getProducts().size()) {
                case 1:
                    ImageProxy.getInstance().loadListSmall(this, packageImage1, item.getProducts().get(0).getProductImgUrl(), R.drawable.myorder_express_default);
                    packageImage2.setVisibility(View.INVISIBLE);
                    packageImage3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    ImageProxy.getInstance().loadListSmall(this, packageImage1, item.getProducts().get(0).getProductImgUrl(), R.drawable.myorder_express_default);
                    ImageProxy.getInstance().loadListSmall(this, packageImage2, item.getProducts().get(1).getProductImgUrl(), R.drawable.myorder_express_default);
                    // Row views are recycled, so visibility is set again on every bind: a view
                    // hidden for a one-product order may be reused for a two-product one.
                    packageImage2.setVisibility(View.VISIBLE);
                    packageImage3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    ImageProxy.getInstance().loadListSmall(this, packageImage1, item.getProducts().get(0).getProductImgUrl(), R.drawable.myorder_express_default);
                    ImageProxy.getInstance().loadListSmall(this, packageImage2, item.getProducts().get(1).getProductImgUrl(), R.drawable.myorder_express_default);
                    ImageProxy.getInstance().loadListSmall(this, packageImage3, item.getProducts().get(2).getProductImgUrl(), R.drawable.myorder_express_default);
                    packageImage2.setVisibility(View.VISIBLE);
                    packageImage3.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "退款/售后";
    }

    /**
     * Supplies no menu id and no menu click listener to the base class.
     */
    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }
}
