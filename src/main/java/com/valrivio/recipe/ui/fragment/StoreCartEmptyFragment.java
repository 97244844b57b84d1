/*
 * Fills a product grid on the cart screen. When isEmpty is true it loads the most popular list and
 * shows the go-shopping row; otherwise it loads the "suppose like" list. Each list has its own
 * ProductGridAdapter, and both are shown in the same grid. setIsEmpty only stores the flag while
 * tvMostPopular is null, and initViewsAndEvents then applies it. Each response handler checks
 * isEmpty again and drops a reply meant for the other mode, so a late reply cannot replace the
 * current grid. Adding a product from either grid calls the listener given to
 * setOnRefreshListener.
 */
package com.valrivio.recipe.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.message.client.cart.MostPopularResponse;
import com.valrivio.recipe.entity.message.client.cart.SupposeLikeResponse;
import com.valrivio.recipe.listener.OnAddCartClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MyStoreCartActivity;
import com.valrivio.recipe.ui.adapter.ProductGridAdapter;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.NoScollGridView;

import java.util.ArrayList;

/**
 * 购物车列表为空，显示最受欢迎、可能你想要 界面
 */
public class StoreCartEmptyFragment extends BaseFragment {

    @ViewInject(R.id.tvMostPopular)
    private TextView tvMostPopular;

    @ViewInject(R.id.vLine)
    private View vLine;

    @ViewInject(R.id.llGoShopping)
    private LinearLayout llGoShopping;

    @ViewInject(R.id.gvStoreCartEmpty)
    private NoScollGridView gvStoreCartEmpty;

    private ProductGridAdapter mMostPopularAdapter;
    private ProductGridAdapter mSupposeLiskAdapter;

    /**
     * Selects the mode and is read again by both response handlers when a reply arrives.
     */
    private boolean isEmpty;
    /**
     * The add-to-cart handlers call this without a null check, so it has to be set before any grid
     * item can be added.
     */
    private OnRefreshListener onRefreshListener;

    public void setIsEmpty(boolean isEmpty) {

        this.isEmpty = isEmpty;

        // Before the views exist, only the flag is stored; initViewsAndEvents applies the same
        // branch later.
        if (tvMostPopular != null) {
            if (this.isEmpty) {
                tvMostPopular.setText("今日最受欢迎");
                llGoShopping.setVisibility(View.VISIBLE);
                getMostPopularForCart();
            } else {
                tvMostPopular.setText("可能你想要");
                llGoShopping.setVisibility(View.GONE);
                getSupposeLikeForCart();
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_cart_empty;
    }

    @Override
    protected void initViewsAndEvents() {

        // Each mode has its own adapter, so switching modes swaps the grid's adapter instead of
        // mixing the two lists in one.
        mMostPopularAdapter = new ProductGridAdapter(mContext, new ArrayList(), new OnAddCartClickListener() {
            @Override
            public void onAddCartClick() {
                onRefreshListener.onRefresh();
            }
        });
        mSupposeLiskAdapter = new ProductGridAdapter(mContext, new ArrayList(), new OnAddCartClickListener() {
            @Override
            public void onAddCartClick() {
                onRefreshListener.onRefresh();
            }
        });

        // Applies the mode stored by any earlier setIsEmpty call, in the same way as setIsEmpty.
        if (this.isEmpty) {
            tvMostPopular.setText("今日最受欢迎");
            llGoShopping.setVisibility(View.VISIBLE);
            getMostPopularForCart();
        } else {
            tvMostPopular.setText("可能你想要");
            llGoShopping.setVisibility(View.GONE);
            getSupposeLikeForCart();
        }

        KLog.e("isEmpty = " + this.isEmpty);
    }

    @OnClick({R.id.btGoShopping})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btGoShopping:
                //从新版购物车进入,返回需要刷新
                if (MyStoreCartActivity.isNewStoreCart != null) {
                    // Sets the search refresh flag and closes every activity except MainActivity.
                    TransferRefresh.getInstance().setRefreshSearch(true);
                    ActivityManager.getAppManager().finishAllActivityExcept(MainActivity.class);
                } else if (MainActivity.mTabsIndicator != null) {
                    MainActivity.mTabsIndicator.setTabCurrenItem(MainActivity.MAIN_ARI_STORE);
                }

                break;
        }
    }

    /**
     * 获取最受欢迎列表
     */
    private void getMostPopularForCart() {

        ApiClient.getMostPopularForCart(new ResultCallback<MostPopularResponse>() {
            @Override
            public void onSuccess(MostPopularResponse mostPopularResponse) {
                // A reply that arrives after the mode changed to non-empty is ignored.
                if (!isEmpty) {
                    return;
                }
                // A null response or a null product list hides the title, the line and the grid.
                // An empty but non-null list still shows them.
                if (mostPopularResponse != null && mostPopularResponse.getProducts() != null) {

                    tvMostPopular.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    gvStoreCartEmpty.setVisibility(View.VISIBLE);
                    gvStoreCartEmpty.setAdapter(mMostPopularAdapter);
                    mMostPopularAdapter.replaceAll(mostPopularResponse.getProducts());
                    mMostPopularAdapter.notifyDataSetChanged();

                } else {
                    tvMostPopular.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    gvStoreCartEmpty.setVisibility(View.GONE);
                }
            }

            // On failure the views keep whatever they showed before.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 获取可能想要列表
     */
    private void getSupposeLikeForCart() {

        ApiClient.getSupposeLikeForCart(new ResultCallback<SupposeLikeResponse>() {
            @Override
            public void onSuccess(SupposeLikeResponse supposeLikeResponse) {
                // A reply that arrives after the mode changed to empty is ignored, as in
                // getMostPopularForCart.
                if (isEmpty) {
                    return;
                }
                if (supposeLikeResponse != null && supposeLikeResponse.getProducts() != null) {

                    tvMostPopular.setVisibility(View.VISIBLE);
                    vLine.setVisibility(View.VISIBLE);
                    gvStoreCartEmpty.setVisibility(View.VISIBLE);
                    gvStoreCartEmpty.setAdapter(mSupposeLiskAdapter);
                    mSupposeLiskAdapter.replaceAll(supposeLikeResponse.getProducts());
                    mSupposeLiskAdapter.notifyDataSetChanged();

                } else {
                    tvMostPopular.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                    gvStoreCartEmpty.setVisibility(View.GONE);
                }
            }

            // On failure the grid is not hidden or cleared.
            @Override
            public void onFailure(String message) {
            }
        });
    }
}
