/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more.
 * RecyclerViewHelper ties the layout's swipe container, the RecyclerView and the adapter together,
 * and calls the refresh and load-more listeners. Those listeners change pageIndex and then call
 * getWithdrawList, whose callback hands the fetched page back to the helper. pageIndex is the only
 * state the listeners and the callback share. Loading starts through autoRefresh at the end of
 * initListHelper, and tapping a row opens WithdrawDetailsActivity with that record.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.WithdrawStatus;
import com.valrivio.recipe.entity.message.client.withdraw.GetUserWithdrawListResponse;
import com.valrivio.recipe.entity.message.vo.WithdrawVO;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 提现列表
 */
@Deprecated
public class WithdrawListActivity extends BaseActivity {

    private RecyclerViewHelper mRecyclerViewHelper;
    private BaseQuickAdapter<WithdrawVO, BaseViewHolder> mCommonAdapter;
    /**
     * Page to request next, starting at 1. Refresh resets it, load-more raises it before the
     * request, and a failed request lowers it again.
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

    private void initListHelper(final Context context) {

        // The adapter starts with an empty list. Rows only arrive later, through
        // mRecyclerViewHelper.onLoadData.
        mCommonAdapter = getCommonAdapter(new ArrayList<WithdrawVO>());

        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh always asks for page 1 again, and that page number is what
                        // onLoadData receives.
                        pageIndex = 1;
                        getWithdrawList();


                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The page number is raised before the request so the callback sees the
                        // page being loaded. For example, page 2 becomes 3, and if that load fails
                        // onFailure sets it back to 2, so the next load-more asks for page 3
                        // again.
                        ++pageIndex;
                        getWithdrawList();
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The record at the tapped position is put into the Intent under
                        // WithdrawDetailsActivity's class name. That activity has to read it with
                        // the same key.
                        WithdrawVO mWithdrawVO = mCommonAdapter.getItem(position);
                        Intent intent = new Intent(WithdrawListActivity.this, WithdrawDetailsActivity.class);
                        intent.putExtra(WithdrawDetailsActivity.class.getName(), mWithdrawVO);
                        startActivity(intent);
                    }
                })
                .setComplete();
        // 自动刷新
        mRecyclerViewHelper.autoRefresh();
    }

    private BaseQuickAdapter<WithdrawVO, BaseViewHolder> getCommonAdapter(List<WithdrawVO> mWithdrawVOs) {
        return new BaseQuickAdapter<WithdrawVO, BaseViewHolder>(R.layout.activity_withdraw_list_item, mWithdrawVOs) {
            @Override
            public void convert(BaseViewHolder helper, WithdrawVO item) {
                // A new SimpleDateFormat is built for each bound row, so the formatter is never
                // shared between rows.
                helper.setText(R.id.tvDrawTime, "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getDrawTime()));
                // Failed withdrawals show the memo alone with a "+" amount. Every other status
                // shows "提现到" before the memo and a "-" amount, and both amounts go through
                // Utils.fenToYuan.
                if (item.getStatus() == WithdrawStatus.Fail) {
                    helper.setText(R.id.tvDrawName, StringUtils.noNull(item.getMemo()));
                    helper.setText(R.id.tvMoney, "+" + Utils.fenToYuan(item.getMoney()));
                } else {
                    helper.setText(R.id.tvDrawName, "提现到" + StringUtils.noNull(item.getMemo()));
                    helper.setText(R.id.tvMoney, "-" + Utils.fenToYuan(item.getMoney()));
                }
            }
        };
    }

    private void getWithdrawList() {
        ApiClient.getWithdrawList(pageIndex, new ResultCallback<GetUserWithdrawListResponse>() {
            @Override
            public void onSuccess(GetUserWithdrawListResponse mTheme) {
                // The helper's loading state is ended first in both callbacks, before the data or
                // the error is handed over.
                mRecyclerViewHelper.onLoadComplete();
                // The helper gets the placeholder text for an empty result, the page just loaded
                // and that page's records.
                mRecyclerViewHelper.onLoadData("暂无记录", pageIndex, mTheme.getWithdrawList());
            }

            @Override
            public void onFailure(String message) {
                mRecyclerViewHelper.onLoadComplete();
                // On failure pageIndex is moved back, but never below 1, so a failed first load or
                // refresh stays on page 1.
                if (pageIndex > 1) {
                    --pageIndex;
                }
                mRecyclerViewHelper.showError(message);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "提现记录";
    }

    /**
     * Returning 0 here and null from getMenuClick gives this screen no toolbar menu.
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
