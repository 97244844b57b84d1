/*
 * Shows product search results for a keyword passed in the intent, in a pull-to-refresh, load-more
 * list with three mutually exclusive sort buttons. initViewsAndEvents reads the extras and sets up
 * the buttons, then builds the list helper, whose auto-refresh triggers the first fetch. Refresh,
 * load-more and sort taps all lead to getSearchList, which reads the shared fields pageIndex,
 * searchKey, sortProperty and sortType. A nonzero seller number switches the request to an
 * in-store search. Tapping an item opens a details screen for that product.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.message.client.mystore.MyStoreSearchResultResponse;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductListReAdapter;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.ImageTextButton;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchMedicineResultActivity extends BaseActivity {

    @ViewInject(R.id.etSearch)
    private EditText etSearch;

    @ViewInject(R.id.btRelated)
    private ImageTextButton btRelated;

    @ViewInject(R.id.btPrice)
    private ImageTextButton btPrice;

    @ViewInject(R.id.btSales)
    private ImageTextButton btSales;

    //当前页码
    private int pageIndex = 1;

    /**
     * Built in initListHelper and null until then; onClick checks for null, so sort taps do
     * nothing when the search key was empty and the list was never set up.
     */
    private RecyclerViewHelper mRecyclerViewHelper;
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;

    /**
     * searchKey and sellerNo come from the intent; sellerNo falls back to 0 when the extra is
     * absent, and 0 selects the general product search.
     */
    private String searchKey;
    /**
     * Both null means relevance order; onClick sets them together, and every request passes them
     * unchanged until the next sort tap.
     */
    private Bool sortType = null;
    private ProductSortField sortProperty = null;
    private long sellerNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_medicine_result;
    }

    @Override
    protected void initViewsAndEvents() {
        searchKey = getIntent().getStringExtra("SearchKey");
        sellerNo = getIntent().getLongExtra("SellerNo", 0);
        // With no search key the method stops before the list is built, so no request is ever made
        // and mRecyclerViewHelper stays null.
        if (StringUtils.isEmpty(searchKey)) {
            return;
        }
        etSearch.setText(searchKey);
        // Tapping the search text ends this activity instead of editing it, so the query is
        // changed on the previous screen.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMedicineResultActivity.this.finish();
            }
        });
        // Relevance starts selected with its arrow hidden; price starts with TRUE and sales with
        // FALSE as their sort direction, which onClick reads back from the button when either is
        // tapped.
        btRelated.setText("相关");
        btRelated.setImgVisibile(View.GONE);
        btRelated.setIsSelected(true);
        btPrice.setText("价格");
        btPrice.setSortType(Bool.TRUE);
        btPrice.setIsSelected(false);

        btSales.setText("销量");
        btSales.setSortType(Bool.FALSE);
        btSales.setIsSelected(false);

        initListHelper(this);
    }

    private void initListHelper(Context mContext) {
        // The adapter starts with an empty list; the helper fills it from the results that
        // getSearchList hands to onLoadData.
        mCommonAdapter = new ProductListReAdapter(R.layout.activity_medicine_list_item, new ArrayList<ProductVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always restarts from the first page, keeping the current sort
                        // fields.
                        pageIndex = 1;
                        getSearchList(searchKey, sortProperty, sortType);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The page is advanced before the request because getSearchList reads
                        // pageIndex; onFailure steps it back if the page cannot be loaded.
                        pageIndex += 1;
                        getSearchList(searchKey, sortProperty, sortType);
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(SearchMedicineResultActivity.this, MedicineDetailsActivity.class);
                        // The item is cast to Serializable so that it matches the putExtra
                        // overload that carries it to the details screen.
                        intent.putExtra("ProductVo", (Serializable) mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                }).setComplete();

        // Starts the first fetch through the refresh listener, so it requests page 1 in relevance
        // order.
        mRecyclerViewHelper.autoRefresh();
    }

    @OnClick({R.id.btRelated, R.id.btPrice, R.id.btSales})
    public void onClick(View v) {
        // Taps during a running refresh are ignored, so the sort fields cannot change while a
        // request built from them is in flight.
        if (mRecyclerViewHelper == null || mRecyclerViewHelper.isRefreshing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btRelated:
                // Re-tapping relevance does nothing; price and sales have no such check, so
                // re-tapping them refetches using the direction read from the button at that
                // moment.
                if (btRelated.isSelected()) {
                    return;
                }
                btRelated.setIsSelected(true);
                btSales.setIsSelected(false);
                btPrice.setIsSelected(false);
                sortType = null;
                sortProperty = null;
                break;
            case R.id.btPrice:
                btRelated.setIsSelected(false);
                btSales.setIsSelected(false);
                btPrice.setIsSelected(true);
                sortType = btPrice.getSortType();
                sortProperty = ProductSortField.SalesPrice;
                break;
            case R.id.btSales:
                btRelated.setIsSelected(false);
                btPrice.setIsSelected(false);
                btSales.setIsSelected(true);
                sortType = btSales.getSortType();
                sortProperty = ProductSortField.SalesTotal;
                break;
        }
        // Any sort change refetches through onRefresh, which resets pageIndex to 1 before calling
        // getSearchList.
        mRecyclerViewHelper.autoRefresh(10);
    }

    private void getSearchList(String searchKey, ProductSortField sortProperty, Bool sortType) {
        // The two API calls take pageIndex in different argument positions: last for the in-store
        // search, second for the general search.
        if (sellerNo != 0) {//从店铺搜索过来时走店铺内搜索
            ApiClient.getSearchInMyStore(searchKey, sellerNo, sortProperty, sortType, pageIndex, new ResultCallback<MyStoreSearchResultResponse>() {
                @Override
                public void onSuccess(MyStoreSearchResultResponse response) {
                    // The loading state is cleared before the page is handed over; onLoadData
                    // receives the page number along with the product list and the empty-result
                    // text and image.
                    mRecyclerViewHelper.onLoadComplete();
                    mRecyclerViewHelper.onLoadData("没搜索到相关药品", R.drawable.show_blank_search, pageIndex, response.getProductList());
                }

                @Override
                public void onFailure(String message) {
                    // The load-more increment is undone, so the next scroll asks for the same page
                    // again; for example, if page 3 fails, pageIndex returns to 2 and the next
                    // load-more requests 3 again. Page 1 is never lowered.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    mRecyclerViewHelper.onLoadComplete();
                    mRecyclerViewHelper.showError("没搜索到相关药品", R.drawable.show_blank_search);
                }
            });
        } else {
            ApiClient.getProductSearch(searchKey, pageIndex, sortProperty, sortType, new ResultCallback<ProductListResponse>() {
                @Override
                public void onSuccess(ProductListResponse response) {
                    mRecyclerViewHelper.onLoadComplete();
                    mRecyclerViewHelper.onLoadData("没搜索到相关药品", R.drawable.show_blank_search, pageIndex, response.getProducts());
                }

                @Override
                public void onFailure(String message) {
                    // Same rollback as the in-store branch, so a failed later page can be retried.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    mRecyclerViewHelper.onLoadComplete();
                    mRecyclerViewHelper.showError("没搜索到相关药品", R.drawable.show_blank_search);
                }
            });
        }

    }

    /**
     * A null title, back enabled and no menu (id 0, null listener) are the settings BaseActivity
     * receives for this screen.
     */
    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected boolean canBack() {
        return true;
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
