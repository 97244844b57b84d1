/*
 * Creates the main screen's five tab fragments, mapping each MainActivity position constant to a
 * new fragment.
 */
package com.valrivio.recipe.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.fragment.AirStoreFragment;
import com.valrivio.recipe.ui.fragment.DiscoveryFrament;
import com.valrivio.recipe.ui.fragment.HealthCategoryFragment;
import com.valrivio.recipe.ui.fragment.MainStoreCartFragment;
import com.valrivio.recipe.ui.fragment.PersonalFragment;

/**
 * The five tabs of MainActivity, in the order of its MAIN_* positions.
 */
public class MainAdapter extends FragmentPagerAdapter {

    public MainAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case MainActivity.MAIN_ARI_STORE:
                return new AirStoreFragment();
            case MainActivity.MAIN_HEALTH_CATEGORY:
                return new HealthCategoryFragment();
            case MainActivity.MAIN_DISCOVERY:
                return new DiscoveryFrament();
            case MainActivity.MAIN_STORE_CART:
                return new MainStoreCartFragment();
            default:
                // Any position not matched above yields PersonalFragment, so it has to stay the
                // remaining tab of the five.
                return new PersonalFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed at five, four cases plus the default; a new tab needs both a case and a higher
        // count.
        return 5;
    }
}
