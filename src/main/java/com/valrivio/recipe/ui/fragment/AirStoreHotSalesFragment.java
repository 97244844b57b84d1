/*
 * Shows a paged, pull-to-refresh list of hot-selling products for one catalog, whose id comes from
 * the fragment arguments. Setup waits 400 ms, then builds the adapter, an optional ad banner
 * header and the RecyclerViewHelper that joins the swipe layout, list and listeners, and loads the
 * first page. pageIndex is the shared page cursor: refresh resets it, load-more advances it before
 * the request, and a failed later page steps it back.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.message.client.product.HotCatalogProductListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductListReAdapter;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.banner.DynamicBanner;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.util.ArrayList;

/**
 * 大药房商品分类页
 */

public class AirStoreHotSalesFragment extends BaseFragment {

    @ViewInject(R.id.swipe_to_load_layout)
    private SwipeToLoadLayout mSwipeToLoadLayout;

    private RecyclerViewHelper mRecyclerViewHelper;
    private DynamicBanner mDynamicBanner;
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;
    private Integer catalogId;
    /**
     * Prefix for this catalog's ad key; catalog 7 uses "main.healthy.7".
     */
    private final String AD_BANNER_HEALTHY = "main." + AdBannerType.healthy.name() + ".";
    /**
     * Page to request next; it starts at 1 and a failure never takes it below 1.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_air_store_hot_sales;
    }

    @Override
    protected void initViewsAndEvents() {
        // Bundle.getInt returns 0 when "CatalogId" is absent, so catalogId is then 0 rather than
        // null.
        this.catalogId = getArguments().getInt("CatalogId");
        KLog.e("catalogId ------------------> " + catalogId);
        if (catalogId != null) {
            // Builds the list 400 ms later, not during view setup.
            Tasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initListHelper(mContext);
                }
            }, 400);
        }
    }

    private void initListHelper(Context context) {
        mCommonAdapter = new ProductListReAdapter(R.layout.activity_medicine_list_item, new ArrayList<ProductVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(context);
        //分类广告Banner，有数据时作为列表头部
        int screenMidHeight = ScreenUtils.getScreenWidth(context) / 2;
        mDynamicBanner = new DynamicBanner(context);
        mDynamicBanner.setIsAutoScroll(false);
        // The banner becomes the list header only when its callback reports true and no header
        // exists yet, so repeated callbacks do not stack banners.
        mDynamicBanner.initBanner(AD_BANNER_HEALTHY + catalogId, AdBannerType.healthy, screenMidHeight, new Callback<Boolean>() {
            @Override
            public void onCallback(Boolean returnValue) {
                if (returnValue && mCommonAdapter.getHeaderLayoutCount() == 0) {
                    mRecyclerViewHelper.setHeaderView(mDynamicBanner);
                }
            }
        });

        // Setup is chained and ends with setComplete; the first page is requested only after it.
        mRecyclerViewHelper.setSwipeToLoadLayout(mSwipeToLoadLayout).setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) rootView.findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter).setEnableDivider(true).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                getMedicineList(catalogId);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advanced before the request, so the callback sees the number of the page being
                // loaded.
                pageIndex++;
                getMedicineList(catalogId);
            }
        }).setComplete();
        getMedicineList(catalogId);
    }

    private void getMedicineList(Integer catalogId) {
        ApiClient.getHotCatalogProductList(catalogId, pageIndex, new ResultCallback<HotCatalogProductListResponse>() {
            @Override
            public void onSuccess(HotCatalogProductListResponse data) {
                // Indicators are stopped first, then the products are handed over with their page
                // number.
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData(pageIndex, data.getProducts());
            }

            @Override
            public void onFailure(String msg) {
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(msg);
                // Undoes the load-more step so the same page is retried: if page 3 fails,
                // pageIndex returns to 2 and the next load-more asks for 3 again; page 1 stays at
                // 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }
}
