/*
 * Shows the catalog entries under one top-level catalog id: the parent categories become a title
 * drop-down and the children of the chosen parent become swipeable tabs. On start the activity
 * reads its ids from the launching intent and requests the catalog tree once. The response is kept
 * in catalogItemList, and each parent switch rebuilds mTitles and mFragments from that list. The
 * pager adapter reads those two shared lists, so they must be filled before the adapter is set on
 * the ViewPager. An id of 0 means "nothing preselected", and the first entry is chosen then.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewAnimUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogResponse;
import com.valrivio.recipe.entity.message.vo.BasicCatalogVo;
import com.valrivio.recipe.entity.message.vo.CatalogVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.catalog.CatalogItemDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.CatalogItemListFragment;
import com.valrivio.recipe.ui.views.PagerSlidingTabStrip;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CatalogItemListActivity extends BaseActivity {

    @ViewInject(R.id.slidingTabs)
    private PagerSlidingTabStrip mTabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.ivArrow)
    private ImageView ivArrow;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private MyPagerAdapter mPagerAdapter;

    private CatalogType catalogType;
    private Integer grandPaId;//父类/商品品牌Id
    private Integer parentId;//子类Id
    private Integer childId;//子子类Id
    private Long storeId;
    private StoreQueryType storeQueryType;
    private List<BasicCatalogVo> catalogItemList;
    private CatalogItemDialog mCatalogItemDialog;
    private int parentPosition;
    private int childPosition;

    /**
     * Quick entry from a brand or top category: only the top-level id is sent, so ParentId and
     * ChildId are read back as 0 and the first parent and first child tab are selected. Nothing
     * starts if context or id is null.
     */
    public static void goActivity(Context context, Integer grandPaId) {
        if (context != null && grandPaId != null) {
            Intent intent = new Intent(context, CatalogItemListActivity.class);
            intent.putExtra("GrandPaId", grandPaId);
            intent.putExtra("CatalogType", CatalogType.ProductCatalog.name());
            context.startActivity(intent);
        }
    }

    /**
     * Deep-link entry that preselects a parent and a child tab; nothing starts unless parentId and
     * childId are non-null. A null storeQueryType is passed as a null string, which
     * initViewsAndEvents skips.
     */
    public static void goActivity(Context context, String catalogType, Integer grandPaId, Integer parentId, Integer childId, StoreQueryType storeQueryType, Long storeId) {
        if (context != null && parentId != null && childId != null) {
            Intent intent = new Intent(context, CatalogItemListActivity.class);
            intent.putExtra("CatalogType", catalogType);
            intent.putExtra("GrandPaId", grandPaId);
            intent.putExtra("ParentId", parentId);
            intent.putExtra("ChildId", childId);
            intent.putExtra("StoreId", storeId);
            intent.putExtra("StoreQueryType", storeQueryType != null ? storeQueryType.name() : null);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_catalog_item_list;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return R.drawable.navbar_search_selector;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                startActivity(SearchActivity.class);
            }
        };
    }


    @Override
    protected void initViewsAndEvents() {
        // Missing integer extras fall back to 0, which the lookups below treat as "no
        // preselection", and a missing store id becomes 0L.
        catalogType = CatalogType.valueOf(getIntent().getStringExtra("CatalogType"));
        grandPaId = getIntent().getIntExtra("GrandPaId", 0);
        parentId = getIntent().getIntExtra("ParentId", 0);
        childId = getIntent().getIntExtra("ChildId", 0);
        storeId = getIntent().getLongExtra("StoreId", 0);
        String queryType = getIntent().getStringExtra("StoreQueryType");
        if (!TextUtils.isEmpty(queryType)) {
            storeQueryType = StoreQueryType.valueOf(queryType);
        }

        KLog.e("CatalogType = " + catalogType + "    GrandPaId = " + grandPaId + "    ParentId = " + parentId + "    ChildId = " + childId + "    StoreId = " + storeId + "    StoreQueryType = " + storeQueryType);

        // The whole screen is built from this one request; nothing else fills the tabs.
        getProductCatalogItemData(grandPaId);
    }

    /**
     * 获取商品分类=>获取逻辑：先获取父类分类 父类分类里面只有子类分类的name
     *  再根据父类分类里面的子类分类的Id获取放在相应的 Tab 里面；
     */
    private void getProductCatalogItemData(final Integer grandPaId) {
        // With a top-level id of 0 no request is sent and the screen stays empty, with no title
        // and no tabs.
        if (grandPaId != 0) {
            showWaitDialog();
            // Seller-store queries send store id 0, so the catalog is not filtered by store, but
            // the real storeId still goes to each tab fragment.
            final Long requestStoreId = storeQueryType == StoreQueryType.SellerStore ? 0 : storeId;
            ApiClient.getProductCatalog(catalogType, grandPaId, requestStoreId, new ResultCallback<ProductCatalogResponse>() {
                @Override
                public String getCacheKey() {
                    //读取缓存的时候需要
                    String cacheKey = catalogType.name() + String.valueOf(grandPaId);
                    return cacheKey;
                }

                @Override
                public void onSuccess(ProductCatalogResponse response) {
                    dismissWaitDialog();
                    // Kept in a field because the title drop-down later reopens this same list to
                    // switch parents without a new request.
                    catalogItemList = response.getChildList();
                    parentPosition = getParentIdPosition(catalogItemList);
                    initFragment(catalogItemList, parentPosition);
                }

                @Override
                public void onFailure(String message) {
                    dismissWaitDialog();
                    Utils.showToast(message);
                }
            });
        }
    }

    /**
     * 获取第一次进来时改选哪个二级分类（默认选第一项）
     */
    private int getParentIdPosition(List<BasicCatalogVo> list) {
        // Linear search for the entry whose catalog id equals parentId. For example, parentId 7 in
        // a list with ids [3, 7, 9] returns 1. It falls back to 0 when parentId is 0, the list is
        // empty, or nothing matches.
        if (parentId == 0) {
            return 0;
        }
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int size = list.size();
        BasicCatalogVo vo;
        for (int i = 0; i < size; i++) {
            vo = list.get(i);
            if (parentId.equals(vo.getCatalogId())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取第一次进来时改选哪个三级分类（默认选第一项）
     */
    private int getChildIdPosition(List<CatalogVo> list) {
        // Same search as getParentIdPosition, but over one parent's children and against childId.
        // The result becomes the initially selected tab.
        if (childId == 0) {
            return 0;
        }
        if (list == null || list.isEmpty()) {
            return 0;
        }
        CatalogVo vo;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            vo = list.get(i);
            if (childId.equals(vo.getCatalogId())) {
                return i;
            }
        }
        return 0;
    }

    private void setTitleClick(List<BasicCatalogVo> list) {
        // Only an empty list leaves the title unclickable. tvTitle and ivArrow share one listener,
        // so tapping either one opens the drop-down.
        if (list != null && !list.isEmpty()) {
            View.OnClickListener listener = getTitleClickListener();
            tvTitle.setOnClickListener(listener);
            ivArrow.setOnClickListener(listener);
        }
    }

    private View.OnClickListener getTitleClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused after that.
                if (mCatalogItemDialog == null) {
                    mCatalogItemDialog = new CatalogItemDialog(mContext);
                }
                // The arrow turns when the list opens and turns back in the callback below, so the
                // callback is expected to run on every close.
                ViewAnimUtils.rotate180(true, ivArrow);
                mCatalogItemDialog.showDialog(tvTitle, catalogItemList, new Callback<Integer>() {
                    @Override
                    public void onCallback(final Integer position) {
                        ViewAnimUtils.rotate180(false, ivArrow);
                        // The rebuild runs 250 ms after the arrow starts turning back. A position
                        // of -1, or the parent already shown, changes nothing, so the current tabs
                        // and their fragments are kept.
                        tvTitle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (position != -1 && parentPosition != position) {
                                    parentPosition = position;
                                    KLog.e("parentPosition = " + parentPosition);
                                    initFragment(catalogItemList, parentPosition);
                                }
                            }
                        }, 250);
                    }
                });
            }
        };
    }

    /**
     * 根据选中的父类分类获取所有的子类分类，然后选中对应的子类分类（找不到时选第一个）
     */
    private void initFragment(List<BasicCatalogVo> list, int position) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // position must be a valid index into list. The two callers pass either a lookup result or
        // a position from the drop-down.
        BasicCatalogVo vo = list.get(position);
        tvTitle.setText(StringUtils.noNull(vo.getName()));
        setTitleClick(list);

        // Both lists are cleared and refilled together, so an index stays aligned between the tab
        // titles and the fragments the adapter serves.
        mTitles.clear();
        mFragments.clear();
        for (CatalogVo catalogVo : vo.getChildren()) {
            mTitles.add(catalogVo.getName());
            CatalogItemListFragment itemListFragment = new CatalogItemListFragment();
            Bundle args = new Bundle();
            // Each tab fragment gets its own child catalog id plus the shared type and store
            // filters. It loads its own items from these arguments.
            args.putInt("CatalogId", catalogVo.getCatalogId());
            args.putString("CatalogType", catalogType.name());
            args.putLong("StoreId", storeId);
            args.putString("StoreQueryType", storeQueryType != null ? storeQueryType.name() : null);
            itemListFragment.setArguments(args);
            mFragments.add(itemListFragment);
        }
        //初始化选择子类分类的第几项
        childPosition = getChildIdPosition(vo.getChildren());
        setTabLayout(childPosition);
        // childId only applies to the first build. After it is reset, choosing another parent from
        // the drop-down opens that parent's first tab instead of searching for the old child.
        childId = 0;//这一句放着这起着第一次把选中某项的效果，然后下次再进来就是第一个
    }

    private void setTabLayout(int position) {
        // One adapter is kept for the activity's lifetime. It holds no data of its own and reads
        // mFragments and mTitles on demand.
        if (mPagerAdapter == null) {
            mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        }
        // Setting the adapter again on every rebuild makes the pager reread the refilled lists and
        // drop the old parent's pages.
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps one page on each side of the current tab alive, so swiping to a neighbour does not
        // recreate its fragment.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(position);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setDividerColorResource(R.color.white);
        mTabLayout.setUnderlineColorResource(R.color.gray);
        mTabLayout.setUnderlineHeight(1);
        mTabLayout.setIndicatorColorResource(R.color.green);
        mTabLayout.setIndicatorHeight(5);
        mTabLayout.setScrollOffset(52);
        mTabLayout.setTextSize(ScreenUtils.sp2px(mContext, 14));
        mTabLayout.setTextColor(mContext.getResources().getColor(R.color.color_808080));
        // The tab text style for the initial selection is set here, because selecting the start
        // page through setCurrentItem happens before this listener exists. Later swipes restyle
        // through onPageSelected.
        mTabLayout.updateTabTextStyle(position);
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.updateTabTextStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Serves the activity's prebuilt fragment instances by index instead of creating them inside
     * getItem. The FragmentStatePagerAdapter base may destroy pages that are far off-screen and
     * save their state.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTitles at the same index as the fragment, which holds because
            // initFragment fills both lists in one loop.
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
