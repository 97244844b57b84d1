/*
 * Shows a paged, sortable product list for one catalog, read from the fragment arguments, and lets
 * the user switch between a one-column list and a two-column grid. initViewsAndEvents parses the
 * arguments, and once a catalog type is present initListHelper wires a RecyclerViewHelper to the
 * swipe layout and starts loading. Pull-to-refresh, load-more and the sort tabs all call
 * getMedicineList, which reads the shared pageIndex and sort fields and collects results into
 * mProducts. One header view is inflated once and moved between the list and grid adapters when
 * the layout switches.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductGridReAdapter;
import com.valrivio.recipe.ui.adapter.ProductListReAdapter;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CatalogItemListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once in initListHelper and given to an adapter only after a page with products
     * arrives or the layout switches.
     */
    private View header;

    @ViewInject(value = R.id.tvMultiple)
    private TextView tvMultiple;

    @ViewInject(value = R.id.tvSales)
    private TextView tvSales;

    @ViewInject(value = R.id.tvPrice)
    private TextView tvPrice;

    @ViewInject(value = R.id.ivArrow)
    private ImageView ivArrow;

    @ViewInject(value = R.id.ivShowList)
    private ImageView ivShowList;

    @ViewInject(R.id.swipe_to_load_layout)
    private SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Read with getInt, so a missing CatalogId argument gives 0, not null.
     */
    private Integer catalogId;
    private CatalogType catalogType;
    private StoreQueryType storeQueryType;
    /**
     * 0 when the StoreId argument is absent.
     */
    private Long storeId;
    private List<ProductVo> mProducts;

    /**
     * Created in initListHelper and used while the linear layout manager is current.
     */
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonListAdapter;
    /**
     * Null until the first switch to grid in onClick, then reused; onSuccess touches it only while
     * the grid layout manager is current.
     */
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonGridAdapter;
    private RecyclerView.LayoutManager mLinearLayoutManager;
    private RecyclerView.LayoutManager mGridLayoutManager;

    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * 1-based page number shared by refresh, load-more and the sort tabs; a success on page 1
     * replaces mProducts and a failed later page steps it back by one.
     */
    private int pageIndex = 1;

    /**
     * Starts on FavoriteTotal, which no tab sets, so the first tap on any sort tab always reloads.
     */
    private ProductSortField sortProperty = ProductSortField.FavoriteTotal;
    /**
     * Direction sent for every sort field except SalesPrice.
     */
    private Bool sortType = Bool.FALSE;
    /**
     * Null until the price tab is first tapped and reset to null by the other tabs, so each new
     * price sort starts from TRUE.
     */
    private Bool sortTypePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_catalog_item_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // getArguments() must be non-null here; without a CatalogType name nothing is set up or
        // loaded, and an unknown name makes valueOf throw IllegalArgumentException.
        String catalogTypeName = getArguments().getString("CatalogType");
        if (!TextUtils.isEmpty(catalogTypeName)) {
            catalogType = CatalogType.valueOf(catalogTypeName);
            catalogId = getArguments().getInt("CatalogId");

            String storeQueryTypeName = getArguments().getString("StoreQueryType");
            if (!TextUtils.isEmpty(storeQueryTypeName)) {
                storeQueryType = StoreQueryType.valueOf(storeQueryTypeName);
            }
            // 0 when no store is given.
            storeId = getArguments().getLong("StoreId", 0);

            KLog.e("catalogId ------------------> " + catalogId);

            if (catalogId != null) {
                initListHelper(mContext);
            }
        }
    }

    private void initListHelper(Context context) {

        // 初始化头部
        header = ViewUtils.inflateView(context, R.layout.fragment_catalog_item_list_header);
        // Binds the annotated fields and click handler against the header layout before the header
        // is ever shown.
        InjectUtils.inject(this, header);

        mProducts = new ArrayList<>();
        // mProducts holds every page loaded so far. The list helper gives the adapter in use its own
        // list, so a layout switch hands a copy of mProducts to the adapter taking over.
        mCommonListAdapter = new ProductListReAdapter(R.layout.activity_medicine_list_item, mProducts);

        // Kept in a field so onClick can switch back to it from the grid.
        mLinearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout(mSwipeToLoadLayout)
                .setLayoutManager(mLinearLayoutManager)
                .setRecyclerView((RecyclerView) rootView.findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonListAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always restarts from the first page, which makes onSuccess
                        // clear mProducts.
                        pageIndex = 1;
                        // Price sorting keeps its own direction. After one price tap sortTypePrice
                        // is TRUE, so a pull-to-refresh asks for SalesPrice with TRUE, not the
                        // FALSE in sortType.
                        getMedicineList(catalogId, sortProperty, sortProperty == ProductSortField.SalesPrice ? sortTypePrice : sortType);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Incremented before the request; onFailure undoes it.
                        pageIndex += 1;
                        getMedicineList(catalogId, sortProperty, sortProperty == ProductSortField.SalesPrice ? sortTypePrice : sortType);
                    }
                })
                .setComplete();

        mRecyclerViewHelper.autoRefresh();
    }

    /**
     * The catalogId parameter shadows the field; catalog type, store query type and store id come
     * from the fields set in initViewsAndEvents.
     */
    private void getMedicineList(Integer catalogId, ProductSortField sortField, Bool sortType) {
        ApiClient.getProductList(pageIndex, catalogType, catalogId, storeQueryType, storeId, sortField, sortType, new ResultCallback<ProductListResponse>() {
            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            public void onSuccess(ProductListResponse result) {
                dismissWaitDialog();

                // A null response or null product list is passed on as a null page, so loading
                // stops without touching mProducts.
                if (result != null && result.getProducts() != null) {

                    // 判断是否添加header
                    if (mRecyclerViewHelper.getLayoutManager() instanceof GridLayoutManager) {
                        // 表格
                        // 添加header
                        if (mCommonGridAdapter.getHeaderLayoutCount() == 0 && result.getProducts() != null && !result.getProducts().isEmpty()) {
                            mCommonGridAdapter.setHeaderView(header);
                        }
                    } else {
                        // 列表
                        // 添加header
                        if (mCommonListAdapter.getHeaderLayoutCount() == 0 && result.getProducts() != null && !result.getProducts().isEmpty()) {
                            mCommonListAdapter.setHeaderView(header);
                        }
                    }

                    // Page 1 replaces and later pages append: page 1 with 20 items then page 2
                    // with 20 leaves 40 in mProducts, which a layout switch copies.
                    if (pageIndex == 1) {
                        mProducts.clear();
                    }
                    mProducts.addAll(result.getProducts());

                    // The helper receives pageIndex and only this page's items; mProducts keeps
                    // the running total.
                    mRecyclerViewHelper.onLoadComplete();
                    mRecyclerViewHelper.onLoadData(pageIndex, result.getProducts());
                } else {
                    mRecyclerViewHelper.onLoadComplete();
                    mRecyclerViewHelper.onLoadData(pageIndex, null);
                }
            }

            @Override
            public void onFailure(String error) {
                dismissWaitDialog();
                // Load-more from page 2 moves to 3; if that fails it returns to 2, so the next
                // load-more asks for 3 again. Page 1 never goes below 1.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }

                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(error);
            }
        });
    }

    /**
     * Every sort tap shows the wait dialog and reloads from page 1. The Multiple and Sales tabs
     * ignore a repeat tap on the active tab, while the price tab reloads on every tap and flips
     * direction.
     */
    @Override
    @OnClick(value = {R.id.btMultiple, R.id.btSales, R.id.btPrice, R.id.btShowList})
    public void onClick(View v) {
        int themeColor = getResources().getColor(R.color.green);
        int grayColor = getResources().getColor(R.color.color_808080);
        switch (v.getId()) {
            case R.id.btMultiple:
                if (sortProperty != ProductSortField.Sort) {
                    tvMultiple.setTextColor(themeColor);
                    tvSales.setTextColor(grayColor);
                    tvPrice.setTextColor(grayColor);

                    sortProperty = ProductSortField.Sort;
                    sortType = Bool.FALSE;
                    sortTypePrice = null;
                    // Leaving price sorting returns the arrow to its unpressed up state.
                    ivArrow.setImageResource(R.drawable.store_search_tab_arrow_up);

                    showWaitDialog();
                    pageIndex = 1;
                    getMedicineList(catalogId, sortProperty, sortType);
                }
                break;

            case R.id.btSales:
                if (sortProperty != ProductSortField.SalesTotal) {
                    tvMultiple.setTextColor(grayColor);
                    tvSales.setTextColor(themeColor);
                    tvPrice.setTextColor(grayColor);

                    sortProperty = ProductSortField.SalesTotal;
                    sortType = Bool.FALSE;

                    sortTypePrice = null;
                    ivArrow.setImageResource(R.drawable.store_search_tab_arrow_up);

                    showWaitDialog();
                    pageIndex = 1;
                    getMedicineList(catalogId, sortProperty, sortType);
                }
                break;

            case R.id.btPrice:
                tvMultiple.setTextColor(grayColor);
                tvSales.setTextColor(grayColor);
                tvPrice.setTextColor(themeColor);

                sortProperty = ProductSortField.SalesPrice;

                // Direction cycles null to TRUE, TRUE to FALSE, FALSE to TRUE; TRUE shows the
                // pressed up arrow and FALSE the pressed down arrow.
                if (sortTypePrice == null) {
                    sortTypePrice = Bool.TRUE;
                    ivArrow.setImageResource(R.drawable.store_search_tab_arrow_up_pressed);
                } else {
                    if (sortTypePrice == Bool.FALSE) {
                        sortTypePrice = Bool.TRUE;
                        ivArrow.setImageResource(R.drawable.store_search_tab_arrow_up_pressed);
                    } else {
                        sortTypePrice = Bool.FALSE;
                        ivArrow.setImageResource(R.drawable.store_search_tab_arrow_down_pressed);
                    }
                }

                showWaitDialog();
                pageIndex = 1;
                getMedicineList(catalogId, sortProperty, sortTypePrice);
                break;
            case R.id.btShowList:
                // The current layout is read from the helper, which each branch below updates, so
                // the helper and the RecyclerView stay on the same layout.
                if (mRecyclerViewHelper.getLayoutManager() instanceof GridLayoutManager) {
                    // 表格
                    mCommonGridAdapter.removeAllHeaderView();
                    // 添加header
                    if (mCommonGridAdapter.getHeaderLayoutCount() == 0) {
                        mCommonListAdapter.addHeaderView(header);
                    }

                    ivShowList.setImageResource(R.drawable.product_btn_switch_1);
                    mRecyclerViewHelper.setLayoutManager(mLinearLayoutManager);
                    mRecyclerViewHelper.getRecyclerView().setLayoutManager(mLinearLayoutManager);
                    mRecyclerViewHelper.setCommonAdapter(mCommonListAdapter);
                    mRecyclerViewHelper.getRecyclerView().setAdapter(mCommonListAdapter);
                    // The adapter taking over gets a fresh copy of every page loaded so far, so
                    // the view keeps its items and scroll depth in pages.
                    mCommonListAdapter.setNewData(new ArrayList<>(mProducts));
                } else {
                    // 列表
                    ivShowList.setImageResource(R.drawable.product_btn_switch);
                    // The grid adapter and its two-column manager are built on the first switch
                    // only, so later switches reuse the same header-holding adapter.
                    if (mCommonGridAdapter == null) {
                        mCommonGridAdapter = new ProductGridReAdapter(R.layout.activity_store_product_grid_item, mProducts);
                        mGridLayoutManager = new GridLayoutManager(mContext, 2);
                    }
                    // Detaches the header from the list adapter before the grid adapter takes it.
                    mCommonListAdapter.removeAllHeaderView();
                    // 添加header
                    if (mCommonListAdapter.getHeaderLayoutCount() == 0) {
                        mCommonGridAdapter.setHeaderView(header);
                    }

                    // Both the helper and the RecyclerView get the new manager and adapter;
                    // onSuccess picks the adapter that gets the header from the helper's manager.
                    mRecyclerViewHelper.setLayoutManager(mGridLayoutManager);
                    mRecyclerViewHelper.getRecyclerView().setLayoutManager(mGridLayoutManager);
                    mRecyclerViewHelper.setCommonAdapter(mCommonGridAdapter);
                    mRecyclerViewHelper.getRecyclerView().setAdapter(mCommonGridAdapter);
                    mCommonGridAdapter.setNewData(new ArrayList<>(mProducts));
                }
                break;
        }
    }
}
