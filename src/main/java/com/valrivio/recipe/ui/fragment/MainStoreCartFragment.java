/*
 * Holds a two-page ViewPager, the cart and the prescription list, switched by two buttons or by
 * swiping, and runs the title bar's edit menu for the cart page. StoreCartFragment reports through
 * a callback whether the cart is empty; that, with the current page, decides whether the menu
 * shows, and a non-empty report resets delete mode. Tapping the menu toggles isDeleteState,
 * updates the label and passes the state to the cart fragment. isNewFragment, read from a static
 * field of MyStoreCartActivity during setup, turns on the back button and sets refresh flags on
 * destroy.
 */
package com.valrivio.recipe.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.activity.MyStoreCartActivity;
import com.valrivio.recipe.ui.adapter.CartFragmentPagerAdapter;
import com.valrivio.recipe.ui.base.BaseTitleFragment;

import java.util.ArrayList;

/**
 * 功     能：购物车 详情页
 */
public class MainStoreCartFragment extends BaseTitleFragment {
    /**
     * Page indices; they follow the order in which fragments are added to fragmentList.
     */
    public static final int ITEM_CART = 0;
    public static final int ITEM_RECIPE = 1;
    @ViewInject(R.id.btCart)
    private Button btCart;
    @ViewInject(R.id.btRecipe)
    private Button btRecipe;
    @ViewInject(R.id.cartViewPager)
    private ViewPager mViewPager;

    private StoreCartFragment storeCartFragment;
    private ArrayList<Fragment> fragmentList;
    /**
     * Starts false, so the menu can show on the cart page until the first empty report comes in.
     */
    private boolean isEmpty;
    private boolean isNewFragment;
    private boolean isDeleteState=false;


    @Override
    protected int getLayoutIdWithTitle() {
        return R.layout.fragment_main_store_cart;
    }

    @Override
    protected void initViewsAndEventsWithTitle() {
        // A non-null static field means this instance was opened through MyStoreCartActivity.
        isNewFragment = MyStoreCartActivity.isNewStoreCart != null;
        fragmentList = new ArrayList<>();

        //我的购物车
        storeCartFragment = new StoreCartFragment();
        storeCartFragment.setOnEmptyCallback(new Callback<Boolean>() {
            @Override
            public void onCallback(Boolean isEmptyBol) {
                isEmpty = isEmptyBol;
                // The menu is shown or hidden only while the cart page is current; the
                // prescription page keeps it hidden, and selecting page 0 later restores it.
                if (mViewPager.getCurrentItem() == 0) {
                    tvMenu.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                }
                // A non-empty report leaves delete mode: if the cart reloads with items while 完成
                // is shown, the label goes back to 编辑 and the cart fragment is told.
                if(!isEmpty){
                    isDeleteState=false;
                    tvMenu.setText("编辑");
                    storeCartFragment.setDeleteState(isDeleteState);
                }
            }
        });
        // The cart is added first so it sits at ITEM_CART and the prescription list at
        // ITEM_RECIPE.
        fragmentList.add(storeCartFragment);

        //处方列表
        RecipeListFragment recipeListFragment = new RecipeListFragment();
        fragmentList.add(recipeListFragment);

        //设置适配器
        setViewPagerAdapter(fragmentList);
    }

    /**
     * 设置适配器
     */
    private void setViewPagerAdapter(ArrayList<Fragment> fragmentList) {
        if (fragmentList != null && !fragmentList.isEmpty()) {
            mViewPager.setAdapter(new CartFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
            // The listener is attached after this call, so choosing the first page here does not
            // run the restyling code.
            mViewPager.setCurrentItem(ITEM_CART);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    switch (position) {
                        case 0:
                            btCart.setTextColor(getResources().getColor(R.color.white));
                            btCart.setBackgroundResource(R.drawable.store_detail_tab_pressed_left);
                            btRecipe.setTextColor(getResources().getColor(R.color.green));
                            btRecipe.setBackgroundResource(R.drawable.store_detail_tab_right);
                            // Back on the cart page, the menu shows only when the cart is known to
                            // be non-empty.
                            if (!isEmpty) {
                                tvMenu.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 1:
                            btCart.setTextColor(getResources().getColor(R.color.green));
                            btCart.setBackgroundResource(R.drawable.store_detail_tab_left);
                            btRecipe.setTextColor(getResources().getColor(R.color.white));
                            btRecipe.setBackgroundResource(R.drawable.store_detail_tab_pressed_right);
                            // The menu never shows on the prescription page.
                            tvMenu.setVisibility(View.GONE);

                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }
    }


    @OnClick({R.id.btCart, R.id.btRecipe})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btCart:
                // Changing the page through the ViewPager fires onPageSelected, which restyles
                // both buttons and the menu.
                mViewPager.setCurrentItem(ITEM_CART);
                break;
            case R.id.btRecipe:
                mViewPager.setCurrentItem(ITEM_RECIPE);
                break;
        }

    }



    @Override
    public void onDestroy() {
        // Only an instance opened through MyStoreCartActivity asks the cart and profile screens to
        // refresh when it is destroyed.
        if(isNewFragment){
            TransferRefresh.getInstance().setRefreshCart2(true);
            TransferRefresh.getInstance().setRefreshProfile(true);
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return isNewFragment;
    }

    @Override
    protected String getTitleName() {
        return "我的购物车";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "编辑";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // Each tap flips the mode: from 编辑, a tap sets delete mode and shows 完成; the next
                // tap switches it back.
                if(isDeleteState){
                    isDeleteState=false;
                    tvMenu.setText("编辑");
                }else {
                    isDeleteState=true;
                    tvMenu.setText("完成");
                }

                storeCartFragment.setDeleteState(isDeleteState);
            }
        };
    }
}
