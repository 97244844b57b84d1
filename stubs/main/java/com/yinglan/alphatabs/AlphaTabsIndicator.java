// Stand-in for AlphaTabs 1.0.8 (not served): a bar whose child views (AlphaTabView) are the tabs of a ViewPager; unselected tabs are dimmed.
package com.yinglan.alphatabs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AlphaTabsIndicator extends LinearLayout {

    private ViewPager mViewPager;
    private OnTabChangedListner mListner;

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabCurrenItem(position);
                }
            });
        }
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (mListner != null) {
                    mListner.onTabSelected(position);
                }
            }
        });
        selectTab(mViewPager.getCurrentItem());
    }

    public AlphaTabView getTabView(int tabIndex) {
        return (AlphaTabView) getChildAt(tabIndex);
    }

    public void setOnTabChangedListner(OnTabChangedListner listner) {
        mListner = listner;
    }

    public void setTabCurrenItem(int tabItem) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(tabItem, false);
        } else {
            selectTab(tabItem);
        }
    }

    /**
     * Unlike AlphaTabs, which fades tabs gradually as the pager scrolls, this sets alpha only on
     * selection: 1 for the chosen tab and 0.5 for the rest.
     */
    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
    }
}
