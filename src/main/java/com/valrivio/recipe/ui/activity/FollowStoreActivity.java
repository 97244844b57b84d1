/*
 * Shows a paged list of followed stores with pull to refresh and load more. Both listeners set
 * pageIndex and call getProductList, which requests that page through ApiClient.getAttentionList
 * and hands the result to RecyclerViewHelper under the page number captured when the request
 * began. onResume reloads from the first page when TransferRefresh's refresh flag is set, clearing
 * the flag first. Tapping a row opens StoreActivity or FranchiserActivity, depending on the item's
 * AttentionType.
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
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.StoreType;
import com.valrivio.recipe.entity.message.client.store.AttentionListResponse;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的店铺
 */
public class FollowStoreActivity extends BaseActivity {

    private RecyclerViewHelper mRecyclerViewHelper;

    private BaseQuickAdapter<StoreVo, BaseViewHolder> mCommonAdapter;
    /**
     * Page of the latest request: set to 1 by refresh, raised before each load more, and stepped
     * back when that load fails.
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

    @Override
    protected void onResume() {
        // The flag is cleared before refreshing, so one set flag causes only one reload.
        if (TransferRefresh.getInstance().isRefreshMenu()) {
            TransferRefresh.getInstance().setRefreshMenu(false);
            mRecyclerViewHelper.autoRefresh();
        }
        super.onResume();
    }

    private void initListHelper(Context context) {
        mCommonAdapter = getCommonAdapter(new ArrayList<StoreVo>());

        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setEnableDivider(true)
                .setCommonAdapter(mCommonAdapter)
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
                        // Raised before the request, and onFailure undoes it so the next load more
                        // retries the same page. Example: with pages 1 and 2 loaded, a failed load
                        // of page 3 puts pageIndex back to 2.
                        pageIndex++;
                        getProductList();
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // No header is added, so the adapter position is used as it is; a null
                        // item opens nothing.
                        StoreVo storeVo = mCommonAdapter.getItem(position);
                        if (storeVo != null) {
                            Intent intent = new Intent();
                            // Any type other than AttentionType.Store, including null, opens
                            // FranchiserActivity; both screens get the store id under the same
                            // key.
                            if (storeVo.getAttentionType() == AttentionType.Store) {
                                intent.setClass(FollowStoreActivity.this, StoreActivity.class);
                            } else {
                                //加盟商
                                intent.setClass(FollowStoreActivity.this, FranchiserActivity.class);
                            }
                            intent.putExtra("StoreId", storeVo.getStoreId());
                            startActivity(intent);
                        }
                    }
                })
                .setComplete();
        mRecyclerViewHelper.autoRefresh();
    }

    /**
     * 获取关注的店铺
     */
    private void getProductList() {
        // The page is copied into a final local so each callback reports the page it asked for,
        // even if pageIndex has moved on through a later refresh or load more.
        final int requestPage = pageIndex;
        ApiClient.getAttentionList(requestPage, new ResultCallback<AttentionListResponse>() {

            @Override
            public void onSuccess(AttentionListResponse response) {
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData(requestPage, response.getStoreList());
            }

            @Override
            public void onFailure(String message) {
                // Rolls back only a failed load more that is still the latest: page 1 is never
                // decremented, and if pageIndex has changed since this request, a newer request
                // owns it.
                if (requestPage > 1 && pageIndex == requestPage) {
                    pageIndex--;
                }
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(message);
            }
        });
    }

    private BaseQuickAdapter<StoreVo, BaseViewHolder> getCommonAdapter(List<StoreVo> list) {
        return new BaseQuickAdapter<StoreVo, BaseViewHolder>(R.layout.activity_follow_store_list_item, list) {
            @Override
            public void convert(BaseViewHolder holder, StoreVo item) {
                holder.setText(R.id.tvStoreName, StringUtils.noNull(item.getName()));
                holder.setText(R.id.tvStoreExplain, StringUtils.noNull(item.getMemo()));
                ImageView ivStore = holder.getView(R.id.ivStore);
                ImageProxy.getInstance().loadListOriginalCircular(mContext, ivStore, item.getLogo(), R.drawable.personal_store_logo);
                // The self-support badge shows only for StoreType.DirectSaleStore; visibility is
                // set on every bind, so a recycled row does not keep a stale badge.
                holder.setVisible(R.id.tvSelfSupport, item.getProviderStoreType() == StoreType.DirectSaleStore);
            }
        };
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "关注的店铺";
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
