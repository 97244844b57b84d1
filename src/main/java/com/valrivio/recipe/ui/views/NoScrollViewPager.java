/*
 * A ViewPager whose swiping can be switched off. While canScroll is false, both touch handlers
 * return false without calling the pager, so drags are neither intercepted nor consumed. Scrolling
 * is on by default.
 */
package com.valrivio.recipe.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * describe:Viewpager不可滚动
 */
public class NoScrollViewPager extends ViewPager {

    private boolean canScroll=true;
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it passes back to the parents.
        return canScroll?super.onTouchEvent(ev):false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll?super.onInterceptTouchEvent(ev):false;
    }

}
