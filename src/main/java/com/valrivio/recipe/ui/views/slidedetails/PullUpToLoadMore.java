/*
 * Holds two children stacked one page height apart and switches between them by vertical
 * scrolling. onMeasure and onLayout give each child the group's full size and stack them, keeping
 * the current page in view. onInterceptTouchEvent takes over a drag when the first page is pulled
 * up past its end or the second is pulled down from its top. onTouchEvent then moves the content
 * with the finger and, on release, picks a page by a one-sixth threshold. smoothToPage animates
 * there with a Scroller driven by computeScroll and tells the listener when the page changed.
 */
package com.valrivio.recipe.ui.views.slidedetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two full-height pages stacked vertically (its two children, usually ScrollViews). Pulling up past
 * the end of the first page moves to the second; pulling down at the top of the second moves back.
 */
public class PullUpToLoadMore extends ViewGroup {

    public interface OnDragListener {
        void onDragNext();

        void onDragPrev();
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private OnDragListener mOnDragListener;
    /**
     * Only 0 or 1; the resting scroll position is mCurrentPage times the group's height.
     */
    private int mCurrentPage;
    /**
     * mDownY is where the gesture started, used for the slop test; mLastY is the last y used for
     * the drag delta.
     */
    private float mDownY;
    private float mLastY;

    public PullUpToLoadMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragListener(OnDragListener listener) {
        mOnDragListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is forced to exactly the group's size, so each one is a full page.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed one below the other, the second starting at the first's height.
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        // After any layout, e.g. a rotation, the view jumps to the current page for the new
        // height.
        scrollTo(0, mCurrentPage * getHeight());
    }

    private static boolean canScroll(View view, int direction) {
        // Direction 1 asks whether content can still move up to show more below; -1 whether it can
        // go back up.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Descendants are searched too, so a nested scrolling view keeps the gesture until it
        // reaches its own end.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two children there is no second page, so touches always go to the
        // children.
        if (getChildCount() < 2) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A negative dy means the finger moved up; past the slop on page 0 with nothing
                // left to scroll, the group takes the gesture.
                if (mCurrentPage == 0 && dy < -mTouchSlop && !canScroll(getChildAt(0), 1)) {
                    // Resetting the last y here makes the first drag step start from the takeover
                    // point rather than from the down point.
                    mLastY = ev.getY();
                    return true;
                }
                // The mirror case: on page 1, a downward drag past the slop at the top of the
                // second child hands the gesture to the group.
                if (mCurrentPage == 1 && dy > mTouchSlop && !canScroll(getChildAt(1), -1)) {
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The finger moving up gives a positive delta, which increases scrollY and reveals
                // the second page.
                int dy = (int) (mLastY - ev.getY());
                // The scroll is clamped between the two resting positions, e.g. height 1000,
                // scrollY 980 and dy 40 gives 1000.
                scrollTo(0, Math.max(0, Math.min(getHeight(), getScrollY() + dy)));
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // offset is the distance from the current page's rest position, e.g. page 0 at
                // height 1200 with scrollY 250 exceeds 200 and chooses page 1, while 150 returns
                // to page 0.
                int offset = getScrollY() - mCurrentPage * getHeight();
                int page = mCurrentPage;
                if (Math.abs(offset) > getHeight() / 6) {
                    page = offset > 0 ? 1 : 0;
                }
                smoothToPage(page);
                break;
        }
        // Every event is consumed, so touches that reach this method are not passed on.
        return true;
    }

    /**
     * Scrolls to the second page.
     */
    public void smoothDragNext() {
        smoothToPage(1);
    }

    private void smoothToPage(int page) {
        boolean changed = page != mCurrentPage;
        mCurrentPage = page;
        // Animates from the current scroll to the target page over 300 ms; computeScroll applies
        // each step.
        mScroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY(), 300);
        invalidate();
        // The listener hears only real page changes, not snaps back to the same page.
        if (changed && mOnDragListener != null) {
            if (page == 1) {
                mOnDragListener.onDragNext();
            } else {
                mOnDragListener.onDragPrev();
            }
        }
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while the Scroller is active, moving the view and asking for the next
        // frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
}
