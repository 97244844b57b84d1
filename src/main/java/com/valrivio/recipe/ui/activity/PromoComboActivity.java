/*
 * Shows a tabbed pager of promotion combos taken from a serialized ProductPromotionResponse in the
 * launching intent. initViewsAndEvents reads the response and a starting index, and
 * setViewPagerAdapter builds the pager only when the combo list is non-empty. setSlidingTabs then
 * binds and styles the tab strip. The inner adapter turns each combo into a padded page title and
 * a PromoComboFragment that carries that combo as its argument.
 */
package com.valrivio.recipe.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionResponse;
import com.valrivio.recipe.entity.message.vo.ProductComboVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.PromoComboFragment;
import com.valrivio.recipe.ui.views.PagerSlidingTabStrip;

import java.util.List;

public class PromoComboActivity extends BaseActivity {

    @ViewInject(R.id.viewPager) private ViewPager viewPager;
    @ViewInject(R.id.slidingTabs) private PagerSlidingTabStrip slidingTabs;

    private int comboIndex;
    private ProductPromotionResponse mProductPromotionResponse;
    private MyPagerAdapter adapter;

    @Override protected int getLayoutId() {
        return R.layout.activity_promo_combo;
    }

    @Override protected void initViewsAndEvents() {
        mProductPromotionResponse = (ProductPromotionResponse) getIntent().getExtras()
                                                                          .getSerializable(
                                                                              "ProductPromotionResponse");
        // getInt returns 0 when "ComboIndex" is missing, so the first combo is shown by default.
        comboIndex = getIntent().getExtras().getInt("ComboIndex");
        if (mProductPromotionResponse != null) {
            setViewPagerAdapter(mProductPromotionResponse.getProductCombo());
        }
    }

    private void setViewPagerAdapter(List<ProductComboVo> productComboVos) {
        if (productComboVos != null && !productComboVos.isEmpty()) {
            adapter = new MyPagerAdapter(getSupportFragmentManager());
            // The list has to be set before setAdapter, because getCount and getPageTitle read it
            // as soon as the pager asks for pages.
            adapter.setProductComboVos(productComboVos);
            viewPager.setAdapter(adapter);
            // The current item is set before setSlidingTabs so that
            // updateTabTextStyle(viewPager.getCurrentItem()) highlights the starting tab rather
            // than tab 0.
            viewPager.setCurrentItem(comboIndex);
            setSlidingTabs();
        }
    }

    private void setSlidingTabs() {

        slidingTabs.setViewPager(viewPager);
        slidingTabs.setDividerColorResource(R.color.white);
        slidingTabs.setUnderlineColorResource(R.color.gray);
        slidingTabs.setUnderlineHeight(1);
        slidingTabs.setIndicatorColorResource(R.color.green);
        slidingTabs.setIndicatorHeight(5);
        slidingTabs.setScrollOffset(52);
        slidingTabs.setTextSize(ScreenUtils.sp2px(this, 14));
        slidingTabs.setTextColor(getResources().getColor(R.color.color_808080));
        slidingTabs.updateTabTextStyle(viewPager.getCurrentItem());
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            // Restyles the tab text whenever a page becomes selected, so the highlighted tab
            // follows both swipes and tab taps.
            @Override public void onPageSelected(int i) {
                slidingTabs.updateTabTextStyle(i);
            }

            @Override public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override protected boolean canBack() {
        return true;
    }

    @Override protected String getTitleName() {

        return "优惠套餐";
    }

    @Override protected int getMenu() {
        return 0;
    }

    @Override protected OnMenuClickListener getMenuClick() {
        return null;
    }

    /**
     * Pages map one-to-one to the combo list. FragmentPagerAdapter keeps the fragments it creates
     * in the FragmentManager, so getItem runs only for a position whose fragment does not exist
     * yet.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<ProductComboVo> productCombos;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setProductComboVos(List<ProductComboVo> list) {
            this.productCombos = list;
        }

        @Override public CharSequence getPageTitle(int position) {
            // A null combo name is passed through noNull, and three spaces pad each side of the
            // title.
            return "   " + StringUtils.noNull(productCombos.get(position).getComboName()) + "   ";
        }

        @Override public int getCount() {
            return productCombos.size();
        }

        @Override public Fragment getItem(int position) {

            PromoComboFragment fragment = PromoComboFragment.newInstance();
            Bundle args = new Bundle();
            // Each fragment receives its combo through its arguments under "ProductComboVo", and
            // arguments survive fragment re-creation.
            args.putSerializable("ProductComboVo", productCombos.get(position));
            fragment.setArguments(args);
            return fragment;
        }
    }
}
