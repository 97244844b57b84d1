/*
 * Paged list of the user's favourite products, with pull-to-refresh and load-more handled by
 * RecyclerViewHelper. A refresh resets pageIndex to 1 and a load-more increments it; both then
 * call getProductList, which fetches that page and passes it to the helper. A shared
 * TransferRefresh flag decides in onResume whether to auto-refresh. Tapping a row opens
 * MedicineDetailsActivity for that product.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.message.client.favorite.FavoriteListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductListReAdapter;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏列表
 */
public class CollectionActivity extends BaseActivity {

    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    /**
     * This is the page being requested, starting at 1; the refresh and load-more listeners change
     * it before each fetch, and a failure rolls it back.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initListHelper(this);
        // Setting the flag here makes the first onResume trigger the initial load.
        TransferRefresh.getInstance().setRefreshOrders(true);
    }

    @Override
    protected void onResume() {
        // The flag is cleared before refreshing, so each time it is set, only one refresh follows.
        if (TransferRefresh.getInstance().getRefreshOrders()) {
            TransferRefresh.getInstance().setRefreshOrders(false);
            mRecyclerViewHelper.autoRefresh();
        }
        super.onResume();
    }

    private void initListHelper(Context mContext) {
        mCommonAdapter = new ProductListReAdapter(R.layout.activity_medicine_list_item, new ArrayList<ProductVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageIndex = 1;
                        getProductList();
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        ++pageIndex;
                        getProductList();
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(CollectionActivity.this, MedicineDetailsActivity.class);
                        // The cast requires the ProductVo item to be Serializable; otherwise it
                        // throws at runtime.
                        intent.putExtra("ProductVo", (Serializable) mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                })
                .setComplete();
    }

    private void getProductList() {
        ApiClient.getFavoriteList(pageIndex, new ResultCallback<FavoriteListResponse>() {
            @Override
            public void onSuccess(FavoriteListResponse response) {
                mRecyclerViewHelper.onLoadComplete();
                // Passes the current page number along with the list and the empty-list message.
                mRecyclerViewHelper.onLoadData("您还没有收藏任何商品", pageIndex, response.getProductList());
            }

            @Override
            public void onFailure(String msg) {
                // Undoes the increment from load-more so the same page is retried. For example, a
                // failed page 3 leaves pageIndex at 2, and the next load-more requests 3 again;
                // page 1 is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(msg);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "收藏";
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
