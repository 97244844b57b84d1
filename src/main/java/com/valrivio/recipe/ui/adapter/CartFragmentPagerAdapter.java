/*
 * Serves a given list of fragments to a ViewPager by position, with the count taken from the list.
 */
package com.valrivio.recipe.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the cart screen: the given fragments in order.
 */
public class CartFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The caller's list is kept as given, so later changes to it show up in getItem and getCount.
     */
    private List<Fragment> mFragments;

    public CartFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks only for positions whose fragment isn't attached yet, so
        // replacing a list entry won't replace a page already built.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
