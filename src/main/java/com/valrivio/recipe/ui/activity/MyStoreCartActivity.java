/*
 * Places a new MainStoreCartFragment into the flStoreCart container. It also uses the static
 * isNewStoreCart flag to record that the cart is open in this activity. The flag is set to true
 * before the fragment transaction and set back to null in onDestroy, so anyone reading it sees
 * null once the activity is gone.
 */
package com.valrivio.recipe.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.MainStoreCartFragment;

public class MyStoreCartActivity extends BaseActivity {

    /**
     * A Boolean rather than a boolean, so it can be null as a third state: null before the first
     * creation and after onDestroy, and true while an instance is set up.
     */
    public static Boolean isNewStoreCart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_store_cart;
    }

    @Override
    protected void initViewsAndEvents() {
        isNewStoreCart = true;
        MainStoreCartFragment mainStoreCartFragment = new MainStoreCartFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.flStoreCart,mainStoreCartFragment);
        transaction.commit();
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the flag is null by the time the base class tears
        // down.
        isNewStoreCart = null;
        super.onDestroy();
    }
}
