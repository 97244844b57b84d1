/*
 * Shows the user's point log as a paged list with pull-to-refresh and load-more, topped by a
 * header with the available points. A refresh resets pageIndex to 1 and a load-more increments it,
 * and then both call getFindPointLogList. On success the callback adds the header if there is none
 * yet and passes the page of logs to the list helper. On failure it steps pageIndex back so that
 * the next load-more asks for the same page again. The adapter draws each log row, hiding the
 * order number for registration entries and hiding the memo when the remark is empty.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.PointChangeType;
import com.valrivio.recipe.entity.message.client.order.BuyerPointLogResponse;
import com.valrivio.recipe.entity.message.vo.UserBuyerPointLogVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyPointsActivity extends BaseActivity {

    /**
     * Built once in initListHelper and read again in the fetch callback to check whether the
     * header has been added yet.
     */
    private BaseQuickAdapter<UserBuyerPointLogVo,BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    /**
     * 1-based page number shared by the two listeners and the fetch callback. It is changed before
     * the request is sent, so the callback sees the page that was requested.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initListHelper(this);
    }



    /**
     * Must run before any fetch, because getFindPointLogList uses both mCommonAdapter and
     * mRecyclerViewHelper.
     */
    private void initListHelper(Context activity) {
        // Starts with an empty list; rows arrive later through the helper's onLoadData.
        mCommonAdapter = getCommonAdapter(new ArrayList<UserBuyerPointLogVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(activity)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(activity, 1, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always starts again from the first page.
                        pageIndex = 1;
                        getFindPointLogList();
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Advanced before the request; onFailure undoes this step if the request
                        // fails.
                        pageIndex++;
                        getFindPointLogList();
                    }
                }).setComplete();

        // Nothing in this class calls getFindPointLogList directly, so the first page depends on
        // this refresh reaching the listener above.
        mRecyclerViewHelper.autoRefresh();
    }

    private BaseQuickAdapter<UserBuyerPointLogVo,BaseViewHolder> getCommonAdapter(List<UserBuyerPointLogVo> items){
        BaseQuickAdapter<UserBuyerPointLogVo,BaseViewHolder> mAdapter = new BaseQuickAdapter<UserBuyerPointLogVo,BaseViewHolder>(R.layout.activity_my_points_item,items){

            @Override
            public void convert(BaseViewHolder helper, UserBuyerPointLogVo item) {

                // The null check comes first because a log may have no change type. Such rows take
                // the else branch and show an order number.
                if(item.getChangeType() != null && item.getChangeType() == PointChangeType.Regist){
                    helper.setVisible(R.id.tvOrderNo,false);
                }else {
                    // Visibility is set in both branches because row views are recycled, so a row
                    // hidden for a registration entry must be shown again when it is reused.
                    helper.setVisible(R.id.tvOrderNo,true);
                    // The relation id is shown as the order number, after the label meaning "Order
                    // no.:".
                    helper.setText(R.id.tvOrderNo, "订单号:" + item.getRelationId());
                }


                // The same recycling rule applies here: an empty remark hides the memo view, and a
                // non-empty one sets the text and shows the view again.
                if(!StringUtils.isEmpty(item.getRemark())){
                    helper.setText(R.id.tvMemo, "" + item.getRemark());
                    helper.setVisible(R.id.tvMemo, true);
                }else {
                    helper.setVisible(R.id.tvMemo,false);
                }

                // Joining with "" turns the point and date values into text before they are passed
                // to setText.
                helper.setText(R.id.tvUseScore, "" + item.getTradePoint());
                helper.setText(R.id.tvTime, "" + Utils.dateToStr2(item.getCreateTime()));

            }
        };
        return mAdapter;
    }

    /**
     * 我的积分
     */
    private void getFindPointLogList() {
        // Asks for the page currently held in pageIndex. Both outcomes end by calling
        // onLoadComplete on the helper.
        ApiClient.getFindPointLogList(pageIndex, new ResultCallback<BuyerPointLogResponse>() {
            @Override
            public void onSuccess(BuyerPointLogResponse response) {
                // The header is added only on the first successful response. Later responses do
                // not update its total, even after a refresh.
                if (mCommonAdapter.getHeaderLayoutCount() == 0) {
                    // The text reads "You have N points available, worth Y yuan", with Y taken
                    // from Utils.fenToYuan of the same point value.
                    View view = ViewUtils.inflateView(mContext, R.layout.activity_my_points_header);
                    ((TextView) view.findViewById(R.id.tvAllScore)).setText("您有" + response.getPoint() + "积分可用，可以抵扣" + Utils.fenToYuan(response.getPoint()) + "元");
                    mRecyclerViewHelper.setHeaderView(view);
                }
                mRecyclerViewHelper.onLoadComplete();
                // Passes the empty-state text ("no points yet"), the page that was requested and
                // that page's log list.
                mRecyclerViewHelper.onLoadData("暂无积分",pageIndex,response.getPointLogList());
            }

            @Override
            public void onFailure(String message) {
                // Undoes the load-more increment so the failed page is requested again. The lower
                // bound keeps a failed refresh at page 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                Utils.showToast(message);
                mRecyclerViewHelper.onLoadComplete();
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "我的积分";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "规则";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View view) {
            }
        };
    }

}
