/*
 * Shows the user's coupons in a paged pull-to-refresh list that is filtered by three mutually
 * exclusive tabs: unused, expired and used. A tab click stores the chosen CouponQueryType and
 * starts a refresh. The refresh listener resets pageIndex to 1, and the load-more listener
 * advances it. Both listeners call getFindUserCoupons, which hands the response to
 * RecyclerViewHelper. couponQueryType is shared by the request and by row binding, so the adapter
 * labels every row from the current tab rather than from the coupon itself.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.user.CouponsResponse;
import com.valrivio.recipe.entity.message.client.user.UserCouponsRequest.CouponQueryType;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.ImageTextButton;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponsActivity extends BaseActivity {

    /**
     * These three buttons act as tabs; onClick keeps exactly one of them selected, and
     * initViewsAndEvents starts with btUnUse selected.
     */
    @ViewInject(R.id.btUnUse)
    private ImageTextButton btUnUse; // 未使用
    @ViewInject(R.id.btIsExpire)
    private ImageTextButton btIsExpire; // 已过期
    @ViewInject(R.id.btIsUse)
    private ImageTextButton btIsUse; // 已使用

    /**
     * Created once with an empty list; rows arrive only through RecyclerViewHelper.onLoadData.
     */
    private BaseQuickAdapter<CouponVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    /**
     * One-based page number shared by refresh, load-more and the request: refresh sets it to 1,
     * load-more increments it before requesting, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;

    /**
     * Read both when building the request and inside convert, so after a tab switch the rows bound
     * from then on use the new tab's expiry label.
     */
    private CouponQueryType couponQueryType;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "我的优惠券";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "说明";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View view) {

            }
        };
    }

    protected int getLayoutId() {
        return R.layout.activity_my_coupons;
    }

    @Override
    protected void initViewsAndEvents() {
        btUnUse.setText("未使用");
        btUnUse.setImgVisibile(View.GONE);
        btUnUse.setIsSelected(true);

        btIsExpire.setText("已过期");
        btIsExpire.setImgVisibile(View.GONE);
        btIsExpire.setIsSelected(false);

        btIsUse.setText("已使用");
        btIsUse.setImgVisibile(View.GONE);
        btIsUse.setIsSelected(false);
        // Must match the tab selected above and be set before initListHelper, because its
        // automatic refresh requests with this value.
        couponQueryType = CouponQueryType.Unused; // 默认查询未使用的

        initListHelper(this);
    }

    /**
     * UI 点击事件
     *
     * @param view
     */
    @OnClick({R.id.btUnUse, R.id.btIsExpire, R.id.btIsUse})
    public void onClick(View view) {
        // Each case ignores the click when that tab is already selected or a refresh is running,
        // and returns before autoRefresh. For example, tapping "已过期" mid-refresh leaves both the
        // selection and the query type unchanged.
        switch (view.getId()) {
            case R.id.btUnUse:
                if (!btUnUse.isSelected() && !mRecyclerViewHelper.isRefreshing()) {
                    btUnUse.setIsSelected(true);
                    btIsExpire.setIsSelected(false);
                    btIsUse.setIsSelected(false);
                    couponQueryType = CouponQueryType.Unused; // 未使用
                } else {
                    return;
                }
                break;
            case R.id.btIsExpire:
                if (!btIsExpire.isSelected() && !mRecyclerViewHelper.isRefreshing()) {
                    btUnUse.setIsSelected(false);
                    btIsExpire.setIsSelected(true);
                    btIsUse.setIsSelected(false);
                    couponQueryType = CouponQueryType.Overdue; // 已过期
                } else {
                    return;
                }
                break;
            case R.id.btIsUse:
                if (!btIsUse.isSelected() && !mRecyclerViewHelper.isRefreshing()) {
                    btUnUse.setIsSelected(false);
                    btIsExpire.setIsSelected(false);
                    btIsUse.setIsSelected(true);
                    couponQueryType = CouponQueryType.Used; // 已使用
                } else {
                    return;
                }
                break;
        }
        // Reached only after a case actually switched tabs; the refresh listener then restarts at
        // page 1 with the new query type.
        mRecyclerViewHelper.autoRefresh(10);
    }

    /**
     * Builds the list helper from the layout's swipe container and RecyclerView, attaches the
     * adapter and both listeners, then closes the builder with setComplete before triggering the
     * first load.
     */
    private void initListHelper(Context context) {
        mCommonAdapter = getCommonAdapter(new ArrayList<CouponVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout(
                        (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(
                        context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView(
                        (RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always replaces the list starting from the first page,
                        // whatever was loaded before.
                        pageIndex = 1;
                        getFindUserCoupons(couponQueryType);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Incremented before the request so the request asks for the next page;
                        // onFailure undoes this.
                        pageIndex++;
                        getFindUserCoupons(couponQueryType);
                    }
                })
                .setComplete();
        mRecyclerViewHelper.autoRefresh(); // 自动刷新
    }

    // 获取优惠券
    private void getFindUserCoupons(CouponQueryType couponQueryType) {
        // The callbacks read the pageIndex field when the response arrives, not the value it held
        // when the request was sent.
        ApiClient.getFindUserCoupons(pageIndex, couponQueryType, new ResultCallback<CouponsResponse>() {
            @Override
            public void onSuccess(CouponsResponse response) {
                // Loading is ended before the data is applied; the page number lets the helper
                // handle this page's coupons, with "没有优惠券" as the empty-list text.
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData("没有优惠券", pageIndex, response.getCoupons());
            }

            @Override
            public void onFailure(String errorMsg) {
                // Steps back a failed load-more so the next attempt asks for the same page again.
                // For example, page 3 fails, pageIndex returns to 2, and the next onLoadMore
                // requests 3 again. A failed first page stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(errorMsg);
            }
        });
    }

    private BaseQuickAdapter<CouponVo, BaseViewHolder> getCommonAdapter(List<CouponVo> data) {
        BaseQuickAdapter<CouponVo, BaseViewHolder> mCommonAdapter = new BaseQuickAdapter<CouponVo, BaseViewHolder>(
                R.layout.activity_my_coupons_item, data) {
            @Override
            public void convert(BaseViewHolder viewHolder, CouponVo item) {
                // The amount is stored in fen and converted for display by Utils.fenToIntYuan.
                viewHolder.setText(R.id.tvCouponsMoney, Utils.fenToIntYuan(item.getMoney())); // 优惠券money
                viewHolder.setText(R.id.tvCouponsName, StringUtils.noNull(item.getName()));    // 优惠券名称
                viewHolder.setText(R.id.tvCouponsCondition, StringUtils.noNull(item.getMemo()));    // 优惠券使用条件

                // The label comes from the selected tab, not from the coupon's own dates.
                if (couponQueryType == CouponQueryType.Overdue) { // 已过期
                    viewHolder.setText(R.id.tvExpireTime, "已过期");
                } else if (couponQueryType == CouponQueryType.Used) { // 已使用
                    viewHolder.setText(R.id.tvExpireTime, "已使用");
                } else {
                    // The remaining days are counted from the current time at bind time, so the
                    // label shifts only when the row is rebound.
                    viewHolder.setText(R.id.tvExpireTime, "还有" + getExpireTime(new Date(), item.getEndTime()) + "天过期");
                }

                // 同一天 需要单独处理
                String startTime = Utils.dateToStr(item.getStartTime());
                String endTime = Utils.dateToStr(item.getEndTime());
                // Compares the formatted date strings, so a coupon whose start and end format to
                // the same day shows "当天有效" instead of a one-day range.
                if (startTime.equals(endTime)) {
                    viewHolder.setText(R.id.tvValidTime, "当天有效");
                } else {
                    viewHolder.setText(R.id.tvValidTime, "有效期：" + startTime + " ~ " + endTime);
                }
            }
        };
        return mCommonAdapter;
    }

    /**
     * Returns whole days from dateNew to dateOld using 86400000 ms per day, truncated toward zero.
     * For example, an end time 36 hours ahead gives 129600000 / 86400000 = 1. An end time 10 hours
     * in the past gives 0, so a just-expired coupon shows "还有0天过期".
     */
    public long getExpireTime(Date dateNew, Date dateOld) {
        long days = (dateOld.getTime() - dateNew.getTime()) / 86400000; // 相差的天数
        return days;
    }

}
