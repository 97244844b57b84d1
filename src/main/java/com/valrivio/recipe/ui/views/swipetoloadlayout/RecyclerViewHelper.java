/*
 * Connects a RecyclerView, an optional SwipeToLoadLayout and a BRVAH adapter from values collected
 * by chained setters. setComplete must run after the setters and needs a RecyclerView; it adds a
 * default vertical layout manager, the optional divider, the listeners and the refresh and
 * load-more wrappers. The wrappers set mRefreshing and mLoadingMore before calling the caller's
 * listeners, and onLoadComplete ends the animations. onLoadData and showError need the adapter:
 * page 1 or below replaces the rows, later pages append, and empty or failed first pages show a
 * grey empty view whose tap calls autoRefresh.
 */
package com.valrivio.recipe.ui.views.swipetoloadlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wires a RecyclerView inside a SwipeToLoadLayout to a BRVAH adapter: the setters collect the
 * parts, setComplete() connects them. onLoadData puts a page of data in (page 1 replaces the list,
 * later pages append), and an empty list shows an empty view that retries when tapped.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerViewHelper {

    // Used to build the default layout manager and the empty view.
    private final Context mContext;
    private SwipeToLoadLayout mSwipeToLoadLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private BaseQuickAdapter mCommonAdapter;
    private boolean mEnableDivider;
    // On by default; when false, empty results clear the rows but no empty view is installed.
    private boolean mShowEmptyView = true;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener;
    private BaseQuickAdapter.OnItemLongClickListener mOnItemLongClickListener;
    private RecyclerView.OnScrollListener mOnScrollListener;
    // Holds one header or footer given before the adapter; a second call before setCommonAdapter
    // replaces the first.
    private View mPendingHeader;
    private View mPendingFooter;
    // Set by the refresh paths and cleared only by onLoadComplete.
    private boolean mRefreshing;
    /** The last load asked for a further page; a refresh clears it. */
    private boolean mLoadingMore;

    private RecyclerViewHelper(Context context) {
        this.mContext = context;
    }

    public static RecyclerViewHelper init(Context context) {
        return new RecyclerViewHelper(context);
    }

    public RecyclerViewHelper setSwipeToLoadLayout(SwipeToLoadLayout swipeToLoadLayout) {
        this.mSwipeToLoadLayout = swipeToLoadLayout;
        return this;
    }

    public RecyclerViewHelper setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        return this;
    }

    public RecyclerViewHelper setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    public RecyclerViewHelper setCommonAdapter(BaseQuickAdapter adapter) {
        this.mCommonAdapter = adapter;
        // Views given earlier are added now and forgotten, so they are not added twice.
        if (mPendingHeader != null) {
            adapter.addHeaderView(mPendingHeader);
            mPendingHeader = null;
        }
        if (mPendingFooter != null) {
            adapter.addFooterView(mPendingFooter);
            mPendingFooter = null;
        }
        return this;
    }

    public RecyclerViewHelper setEnableDivider(boolean enableDivider) {
        this.mEnableDivider = enableDivider;
        return this;
    }

    /**
     * false: an empty first page shows no empty view (the screen shows its own).
     */
    public RecyclerViewHelper setShowEmptyView(boolean showEmptyView) {
        this.mShowEmptyView = showEmptyView;
        return this;
    }

    // With an adapter present the view is added at once, so several headers can be added;
    // otherwise it waits for setCommonAdapter.
    public RecyclerViewHelper setHeaderView(View header) {
        if (mCommonAdapter != null) {
            mCommonAdapter.addHeaderView(header);
        } else {
            mPendingHeader = header;
        }
        return this;
    }

    public RecyclerViewHelper setFooterView(View footer) {
        if (mCommonAdapter != null) {
            mCommonAdapter.addFooterView(footer);
        } else {
            mPendingFooter = footer;
        }
        return this;
    }

    public RecyclerViewHelper setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
        return this;
    }

    public RecyclerViewHelper setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mOnLoadMoreListener = listener;
        return this;
    }

    public RecyclerViewHelper setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    public RecyclerViewHelper setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
        return this;
    }

    public RecyclerViewHelper setOnItemLongClickListener(BaseQuickAdapter.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
        return this;
    }

    public RecyclerViewHelper setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.mOnScrollListener = listener;
        return this;
    }

    /**
     * Connects the collected parts; call it last in the chain.
     */
    public RecyclerViewHelper setComplete() {
        if (mLayoutManager == null) {
            // Without a layout manager, a vertical WrapContentLinearLayoutManager is used.
            mLayoutManager = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mEnableDivider) {
            mRecyclerView.addItemDecoration(new LineDivider());
        }
        if (mOnScrollListener != null) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        if (mCommonAdapter != null) {
            // Only non-null listeners are passed on, so listeners already on the adapter are not
            // cleared.
            if (mOnItemClickListener != null) mCommonAdapter.setOnItemClickListener(mOnItemClickListener);
            if (mOnItemChildClickListener != null) mCommonAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
            if (mOnItemLongClickListener != null) mCommonAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
            mRecyclerView.setAdapter(mCommonAdapter);
        }
        if (mSwipeToLoadLayout != null) {
            // The caller's refresh listener is wrapped so the flags are set first; with no
            // listener the refresh ends at once instead of spinning.
            mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mRefreshing = true;
                    mLoadingMore = false;
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    } else {
                        onLoadComplete();
                    }
                }
            });
            // Load-more is enabled only when a listener exists.
            mSwipeToLoadLayout.setLoadMoreEnabled(mOnLoadMoreListener != null);
            if (mOnLoadMoreListener != null) {
                mSwipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Marks the load as a further page so a failure becomes a toast in
                        // showError rather than clearing the rows.
                        mLoadingMore = true;
                        mOnLoadMoreListener.onLoadMore();
                    }
                });
            }
        }
        return this;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * Starts a refresh as if the user had pulled the list down.
     */
    public void autoRefresh() {
        mRefreshing = true;
        mLoadingMore = false;
        if (mSwipeToLoadLayout != null) {
            // With a layout, the layout is put into its refreshing state; without one, the
            // caller's refresh listener is called directly.
            mSwipeToLoadLayout.setRefreshing(true);
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    public void autoRefresh(int delayMillis) {
        // The flag is set at once, so isRefreshing is already true while the delay runs;
        // mLoadingMore is cleared only when the delayed call runs.
        mRefreshing = true;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, delayMillis);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends the refresh or load-more animation.
     */
    public void onLoadComplete() {
        // mLoadingMore is left as it is; only the next refresh clears it.
        mRefreshing = false;
        if (mSwipeToLoadLayout != null) {
            mSwipeToLoadLayout.setRefreshing(false);
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    public void onLoadData(int pageIndex, List<?> data) {
        // Defaults to the text "暂无数据" (no data yet) and no image.
        onLoadData("暂无数据", 0, pageIndex, data);
    }

    public void onLoadData(String emptyText, int pageIndex, List<?> data) {
        onLoadData(emptyText, 0, pageIndex, data);
    }

    public void onLoadData(String emptyText, int emptyImageRes, int pageIndex, List<?> data) {
        // A null list is treated like an empty one.
        boolean empty = data == null || data.isEmpty();
        // Page indices 0 and 1 both count as the first page; the rows are replaced with a copy, so
        // later changes to the caller's list do not reach the adapter.
        if (pageIndex <= 1) {
            mCommonAdapter.setNewData(empty ? new ArrayList() : new ArrayList(data));
            if (empty) {
                showEmpty(emptyText, emptyImageRes);
            }
        } else if (!empty) {
            // A non-empty later page is appended after the rows already shown.
            mCommonAdapter.addData(data);
        } else {
            // An empty later page leaves the rows and shows the toast "没有更多数据了" (no more data).
            Utils.showToast("没有更多数据了");
        }
    }

    public void showError(String msg) {
        showError(msg, 0);
    }

    /**
     * A failed further page shows the message as a toast and keeps the rows; otherwise the message
     * shows in the empty view (tap to retry) in place of the rows.
     */
    public void showError(String msg, int imageRes) {
        // Example: a load-more failing with 20 rows shown gives only a toast; a refresh failure,
        // or a failed load-more on an empty list, clears the rows and shows the message.
        if (mLoadingMore && !mCommonAdapter.getData().isEmpty()) {
            Utils.showToast(msg);
        } else {
            mCommonAdapter.setNewData(new ArrayList());
            showEmpty(msg, imageRes);
        }
    }

    private void showEmpty(String text, int imageRes) {
        if (!mShowEmptyView) {
            return;
        }
        TextView emptyView = new TextView(mContext);
        // The empty view fills the list's area so the text sits centred and the whole area takes
        // the retry tap.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText(text);
        if (imageRes != 0) {
            // The image, when given, is placed above the text.
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries the same way as a pulled refresh.
                autoRefresh();
            }
        });
        // The adapter shows this view while it has no rows.
        mCommonAdapter.setEmptyView(emptyView);
    }

    /**
     * A 1px grey line under every row.
     */
    private static class LineDivider extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint();
        private final int mHeight = 1;

        LineDivider() {
            mPaint.setColor(0xFFE5E5E5);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves 1 px under every row, the last included, so the line does not overlap item
            // content.
            outRect.set(0, 0, 0, mHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // The line is painted into the space reserved below each visible child, across
                // that child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
