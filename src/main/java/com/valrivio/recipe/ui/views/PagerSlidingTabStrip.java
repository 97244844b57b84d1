/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager. setViewPager must come first:
 * it registers PageListener and calls notifyDataSetChanged, which builds one TextView per adapter
 * page inside mTabsContainer. PageListener keeps mCurrentPosition and mCurrentOffset in step with
 * the pager, scrolls the strip so the current tab stays in view, recolours the selected tab and
 * passes every event on to the optional delegate listener. onDraw reads the same two fields to
 * slide the indicator between tabs, then draws the underline and the dividers. The setters change
 * colours or sizes and redraw or restyle the tabs.
 */
package com.valrivio.recipe.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of text tabs bound to a ViewPager: one tab per page title, an indicator under the
 * current tab, an underline along the bottom and dividers between tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; its children are the tab TextViews, in page order.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    /**
     * The strip takes the pager's page-change callbacks itself, so callers register here and get
     * every event forwarded.
     */
    private ViewPager.OnPageChangeListener mDelegateListener;
    private final PageListener mPageListener = new PageListener();

    /**
     * Page the indicator starts from; with mCurrentOffset, from 0 up to but not including 1, it
     * gives how far the swipe has moved toward the next page.
     */
    private int mCurrentPosition;
    private float mCurrentOffset;

    private int mIndicatorColor = Color.GREEN;
    private int mUnderlineColor = Color.LTGRAY;
    private int mDividerColor = Color.LTGRAY;
    /**
     * Heights and the scroll offset are raw pixels, not dp.
     */
    private int mIndicatorHeight = 5;
    private int mUnderlineHeight = 1;
    /**
     * Pixels kept to the left of the current tab when the strip scrolls, so the tab before it
     * stays partly visible.
     */
    private int mScrollOffset = 52;
    private float mTextSize;
    private int mTextColor = Color.GRAY;
    private int mTabPadding;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to at least the strip's width; drawing is enabled so
        // onDraw paints the indicator, underline and dividers.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabsContainer);
        float density = context.getResources().getDisplayMetrics().density;
        mTabPadding = (int) (12 * density);
        // Stored in pixels from 14sp, which is why updateTabStyles applies it with
        // COMPLEX_UNIT_PX.
        mTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // The tabs are built from the adapter right away, so a pager without one is rejected.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first keeps repeated setViewPager calls from registering the listener twice on
        // the same pager.
        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped, so the call can be repeated whenever the adapter's pages or titles
        // change.
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // The final copy lets each click listener remember its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The position is taken from the pager, so the indicator starts under the page that is
        // showing.
        mCurrentPosition = mPager.getCurrentItem();
        mCurrentOffset = 0;
        // Applies size to all tabs, then colours the current one with the indicator colour.
        updateTabStyles();
        updateTabTextStyle(mCurrentPosition);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }
    }

    /**
     * The selected tab takes the indicator colour, the others the text colour.
     */
    public void updateTabTextStyle(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? mIndicatorColor : mTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = mTabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        int scrollX = child.getLeft() + offset;
        // The first tab with no offset scrolls to 0 exactly; any other case backs off by
        // mScrollOffset, e.g. left 300, offset 60, mScrollOffset 52 gives 308.
        if (position > 0 || offset > 0) {
            scrollX -= mScrollOffset;
        }
        // HorizontalScrollView clamps scrollTo to its content, so negative or too-large values
        // stop at the ends.
        scrollTo(scrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        // A position past the last tab, e.g. after the adapter shrank without a rebuild, skips
        // drawing rather than failing.
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // During a swipe the indicator edges blend toward the next tab, e.g. offset 0.25 with the
        // current tab at 0–100 and the next at 100–250 gives 25–137.5.
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        mPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);

        mPaint.setColor(mUnderlineColor);
        // Drawn after the indicator, across the full width of the tab row rather than only the
        // visible part.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);

        mPaint.setColor(mDividerColor);
        // Dividers are inset by a quarter of the height at top and bottom, e.g. 48 px high gives
        // lines from 12 to 36, one at the right edge of each tab but the last.
        int dividerPadding = height / 4;
        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, mPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The pager reports the page at the left edge plus the fraction toward the next one,
            // which onDraw interpolates.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            View child = mTabsContainer.getChildAt(position);
            if (child != null) {
                // The fraction is turned into pixels of the current tab's width, so the strip
                // scrolls in step with the finger.
                scrollToChild(position, (int) (positionOffset * child.getWidth()));
            }
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe ends, the strip snaps to the pager's current tab with no partial
                // offset.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            // The offset is reset so the indicator sits fully under the selected tab until the
            // next scroll event.
            mCurrentOffset = 0;
            updateTabTextStyle(position);
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColorResource(int resId) {
        mIndicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        mIndicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        mUnderlineColor = getResources().getColor(resId);
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        mDividerColor = getResources().getColor(resId);
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        mUnderlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setScrollOffset(int scrollOffsetPx) {
        mScrollOffset = scrollOffsetPx;
        invalidate();
    }

    public void setTextSize(float textSizePx) {
        mTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
        // Before setViewPager, tab 0 is treated as selected.
        updateTabTextStyle(mPager == null ? 0 : mPager.getCurrentItem());
    }
}
