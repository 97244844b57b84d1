/*
 * Builds a tabbed pager whose first page is a home fragment and whose following pages each show
 * hot sales of one catalog fetched from the server. Pager and tab strip start with the home page
 * alone; when the catalog list arrives it is appended to hotCatalogs and both views refresh. Page
 * positions sit one ahead of hotCatalogs indexes throughout.
 */
package com.valrivio.recipe.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.ProductHotCatalogResponse;
import com.valrivio.recipe.entity.message.vo.ProductHotCatalogVo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 大药房：主页，及每个健康热卖类一页热销商品
 */
public class AirStoreFragment extends BaseFragment {

    @ViewInject(R.id.slidingTabs)
    private PagerSlidingTabStrip slidingTabs;

    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    /**
     * Only appended to; page n reads hotCatalogs[n - 1].
     */
    private List<ProductHotCatalogVo> hotCatalogs = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_air_store;
    }

    @Override
    protected void initViewsAndEvents() {
        // The child fragment manager, since the pages live inside this fragment.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        slidingTabs.setViewPager(viewPager);
        // On failure the pager keeps only the home page.
        ApiClient.getProductHotCatalog(new ResultCallback<ProductHotCatalogResponse>() {
            @Override
            public void onSuccess(ProductHotCatalogResponse response) {
                if (response.getHotCatalogs() != null) {
                    hotCatalogs.addAll(response.getHotCatalogs());
                    // Both refreshes are needed: the adapter grows its page count, and the tab
                    // strip rebuilds its tabs from the new titles.
                    adapter.notifyDataSetChanged();
                    slidingTabs.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the fixed home tab; position 2, for example, takes hotCatalogs[1]'s
            // name through StringUtils.noNull.
            return position == 0 ? "首页" : StringUtils.noNull(hotCatalogs.get(position - 1).getCatalogName());
        }

        @Override
        public int getCount() {
            // One more than the catalogs for the home page, so an empty or failed response still
            // gives one page.
            return hotCatalogs.size() + 1;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new AirStoreHomeFragment();
            }
            AirStoreHotSalesFragment fragment = new AirStoreHotSalesFragment();
            Bundle bundle = new Bundle();
            // The catalog id is passed in the fragment's arguments under "CatalogId"; a fragment
            // is only built for positions not yet created.
            bundle.putInt("CatalogId", hotCatalogs.get(position - 1).getCatalogId());
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
