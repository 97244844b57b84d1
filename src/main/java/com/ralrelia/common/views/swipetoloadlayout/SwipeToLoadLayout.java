/*
 * Moves the scrolling child by a drag offset with the header above it and the footer below, so a
 * pull at the top refreshes and one at the end loads more. Touch moves go through startSwipe,
 * which picks a direction, then setOffset on each move; on lift, release either starts loading or
 * animates back. Swipes and setRefreshing(true)/setLoadingMore(true) begin only from
 * STATUS_DEFAULT, and a load ends only through setRefreshing(false)/setLoadingMore(false), which
 * call complete and later scrollBack. All offset animations share one ValueAnimator, cancelled
 * when another starts or a finger takes over.
 */
package com.ralrelia.common.views.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds, in this order, an optional header (a SwipeTrigger), the scrolling target and an optional
 * footer. Pulling the target down past the header's height refreshes; pulling it up at its end
 * past the footer's height loads more. Without a header or footer, 64dp of pull is needed.
 */
public class SwipeToLoadLayout extends ViewGroup {
    /**
     * The two SWIPING states last while a finger drags; REFRESHING and LOADING_MORE last from the
     * trigger until the matching setRefreshing(false) or setLoadingMore(false).
     */
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    /**
     * Finger travel is halved: dragging 240px moves the offset 120px, just enough to trigger a
     * 120px header.
     */
    private static final float DRAG_RATIO = 0.5f;
    /**
     * Length in milliseconds of every offset animation, both toward the header or footer and back
     * to zero.
     */
    private static final int ANIMATION_DURATION = 200;

    /**
     * startSwipe needs the finger to travel more than this from mDownY before the layout takes the
     * gesture, so small jitters stay with the child.
     */
    private final int mTouchSlop;
    /**
     * 64dp in pixels, truncated: 128 at density 2.0. release uses it when the header or footer is
     * missing or measured at zero height.
     */
    private final int mDefaultTriggerOffset;
    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    /**
     * Milliseconds the header stays open after onComplete before scrollBack; the load-more value
     * below does the same for the footer.
     */
    private int mRefreshCompleteDelayDuration = 300;
    private int mLoadMoreCompleteDelayDuration = 300;
    /**
     * Changed only by startSwipe, startLoading, complete and release; every other method just
     * reads it.
     */
    private int mStatus = STATUS_DEFAULT;
    // How far the target is moved: positive shows the header, negative the footer.
    private float mOffset;
    /**
     * Y of the latest ACTION_DOWN, recorded by both touch handlers; the slop test measures total
     * travel from it.
     */
    private float mDownY;
    /**
     * startSwipe sets it to the current Y when a swipe begins, so the travel spent crossing the
     * slop is not added to the offset.
     */
    private float mLastY;
    /**
     * The single offset animation; animateTo cancels any earlier one first, and startSwipe cancels
     * it when a finger takes over mid-animation.
     */
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultTriggerOffset = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        int index = 0;
        // The first child counts as header only when there are at least two children and it
        // implements either trigger interface; a lone child is always the target. The next child
        // is the target and the one after that the footer, which is not checked against any
        // interface; later children are measured but never laid out. Example: a plain list
        // followed by one more view gives no header, the list as target and that view as footer.
        if (count > 1 && (getChildAt(0) instanceof SwipeTrigger || getChildAt(0) instanceof SwipeRefreshTrigger))
            mHeaderView = getChildAt(index++);
        if (index < count)
            mTargetView = getChildAt(index++);
        if (index < count)
            mFooterView = getChildAt(index);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int duration) {
        mRefreshCompleteDelayDuration = duration;
    }

    public void setLoadMoreCompleteDelayDuration(int duration) {
        mLoadMoreCompleteDelayDuration = duration;
    }

    /** true shows the header and calls the refresh listener; false ends a refresh. */
    public void setRefreshing(boolean refreshing) {
        // With automatic true the trigger's onMove reports automatic while the header slides in.
        // Ignored unless idle, so it does nothing during a swipe or while loading more; false acts
        // only while refreshing.
        if (refreshing) {
            if (mStatus != STATUS_DEFAULT)
                return;
            if (trigger(mHeaderView) != null)
                trigger(mHeaderView).onPrepare();
            startLoading(true, true);
        } else if (mStatus == STATUS_REFRESHING) {
            complete(mHeaderView, mRefreshCompleteDelayDuration);
        }
    }

    /** true shows the footer and calls the load-more listener; false ends a load. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            // Also refused while load-more is disabled; setLoadingMore(false) does nothing unless
            // the layout is in STATUS_LOADING_MORE.
            if (mStatus != STATUS_DEFAULT || !mLoadMoreEnabled)
                return;
            if (trigger(mFooterView) != null)
                trigger(mFooterView).onPrepare();
            startLoading(false, true);
        } else if (mStatus == STATUS_LOADING_MORE) {
            complete(mFooterView, mLoadMoreCompleteDelayDuration);
        }
    }

    private void startLoading(boolean refresh, boolean automatic) {
        // Status is set before the listener runs, and the listener runs now rather than after the
        // animation, so a listener that calls setRefreshing(false) at once finds STATUS_REFRESHING
        // and completes the load.
        mStatus = refresh ? STATUS_REFRESHING : STATUS_LOADING_MORE;
        final View view = refresh ? mHeaderView : mFooterView;
        // The target offset is the header height or minus the footer height; with no such view it
        // is 0, so the content stays put while the listener still runs.
        animateTo(view, refresh ? 1 : -1, false, automatic, new Runnable() {
            @Override
            public void run() {
                // The header's onRefresh runs only if the slide-in finished uncancelled and the
                // refresh was not already completed, for example by a listener that ended it
                // within the 200ms animation.
                if (mStatus == STATUS_REFRESHING && view instanceof SwipeRefreshTrigger)
                    ((SwipeRefreshTrigger) view).onRefresh();
            }
        });
        if (refresh) {
            if (mRefreshListener != null)
                mRefreshListener.onRefresh();
        } else if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    private void complete(final View view, int delay) {
        // Status goes idle at once, so a new swipe or setRefreshing(true) is accepted during the
        // delay; the posted check then skips scrollBack if status has left STATUS_DEFAULT by then.
        mStatus = STATUS_DEFAULT;
        if (trigger(view) != null)
            trigger(view).onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStatus == STATUS_DEFAULT)
                    scrollBack(view, true);
            }
        }, delay);
    }

    private void scrollBack(View view, boolean complete) {
        final SwipeTrigger trigger = trigger(view);
        // complete is passed on to onMove so the trigger can tell a return after loading (true)
        // from one after a short pull (false); onReset runs only when the return finishes
        // uncancelled.
        animateTo(view, 0, complete, false, new Runnable() {
            @Override
            public void run() {
                if (trigger != null)
                    trigger.onReset();
            }
        });
    }

    /** Animates the offset to side times the view's height; endAction runs unless cancelled. */
    private void animateTo(final View view, final int side, final boolean complete, final boolean automatic,
                           final Runnable endAction) {
        if (mAnimator != null)
            mAnimator.cancel();
        // The start is captured once and the end read per frame. Example: start -30, footer 80px
        // tall, side -1 gives end -80; at fraction 0.5 the offset is -55.
        final float start = mOffset;
        final SwipeTrigger trigger = trigger(view);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The end is read on each frame, so a header measured after the start is reached too.
                float end = view == null ? 0 : side * view.getMeasuredHeight();
                // getAnimatedFraction is the interpolated progress from 0 to 1, so the offset
                // follows the animator's default easing rather than a straight line.
                setOffset(start + (end - start) * animation.getAnimatedFraction(), trigger, complete, automatic);
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // Needed because cancel() is followed by onAnimationEnd on the same listener; without
            // the flag a cancelled scrollBack would still call onReset.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled)
                    endAction.run();
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset, SwipeTrigger trigger, boolean complete, boolean automatic) {
        // layoutChildren repositions the children directly without a layout pass, and the trigger
        // gets the distance as a positive int, e.g. -55.7 becomes 55.
        mOffset = offset;
        layoutChildren();
        if (trigger != null)
            trigger.onMove((int) Math.abs(offset), complete, automatic);
    }

    private static SwipeTrigger trigger(View view) {
        // Null for a missing view and for one that only implements SwipeRefreshTrigger, so such a
        // header gets onRefresh but no prepare, move, release, complete or reset calls.
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : null;
    }

    private boolean isSwiping() {
        return mStatus == STATUS_SWIPING_TO_REFRESH || mStatus == STATUS_SWIPING_TO_LOAD_MORE;
    }

    /** Starts a swipe once the finger has moved past the slop where the target cannot scroll. */
    private boolean startSwipe(float y) {
        // Returning true for an active swipe lets each later move of the same gesture keep
        // dragging.
        if (isSwiping())
            return true;
        if (mStatus != STATUS_DEFAULT || mTargetView == null)
            return false;
        float dy = y - mDownY;
        // Example with a slop of 16: a move from 100 to 120 gives dy 20 and, if the target cannot
        // scroll up any further, a refresh swipe starts; a move to 110 (dy 10) starts nothing.
        boolean down = dy > mTouchSlop && !mTargetView.canScrollVertically(-1);
        boolean up = dy < -mTouchSlop && mLoadMoreEnabled && !mTargetView.canScrollVertically(1);
        if (!down && !up)
            return false;
        // Stopping a running scrollBack lets the finger carry on from wherever the content
        // currently is.
        if (mAnimator != null)
            mAnimator.cancel();
        mStatus = down ? STATUS_SWIPING_TO_REFRESH : STATUS_SWIPING_TO_LOAD_MORE;
        mLastY = y;
        if (trigger(down ? mHeaderView : mFooterView) != null)
            trigger(down ? mHeaderView : mFooterView).onPrepare();
        return true;
    }

    private void release() {
        boolean refresh = mStatus == STATUS_SWIPING_TO_REFRESH;
        View view = refresh ? mHeaderView : mFooterView;
        if (trigger(view) != null)
            trigger(view).onRelease();
        // Example: header 120px tall, offset 130 starts loading; offset 90 sets status idle and
        // slides the header back with complete false.
        int triggerOffset = view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : mDefaultTriggerOffset;
        // Math.abs lets the negative load-more offset be compared the same way as a refresh
        // offset.
        if (Math.abs(mOffset) >= triggerOffset) {
            startLoading(refresh, false);
        } else {
            mStatus = STATUS_DEFAULT;
            scrollBack(view, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is recorded; interception starts on the first move
                // startSwipe accepts, after which the child receives ACTION_CANCEL and the rest of
                // the gesture goes to onTouchEvent.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startSwipe(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here too for gestures no child consumed, which arrive directly without
                // passing interception.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSwipe(ev.getY())) {
                    boolean refresh = mStatus == STATUS_SWIPING_TO_REFRESH;
                    // Each move adds half the finger's travel since the previous move.
                    float offset = mOffset + (ev.getY() - mLastY) * DRAG_RATIO;
                    mLastY = ev.getY();
                    setOffset(refresh ? Math.max(0, offset) : Math.min(0, offset),
                            trigger(refresh ? mHeaderView : mFooterView), false, false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release runs only for an active swipe; taps and moves during loading change
                // nothing.
                if (isSwiping())
                    release();
                break;
        }
        // Always true, so the layout keeps receiving the gesture even when it consumed the down
        // itself.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTargetView) {
                // The target is forced to exactly the padded area; header and footer are measured
                // from their own layout params, and those heights decide the trigger distances.
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        // mOffset is truncated toward zero, so -55.7 lays out at -55. Example: no padding, height
        // 1000, offset 50, header 120 gives target 50..1050, header -70..50 and footer starting at
        // 1050.
        int top = getPaddingTop() + (int) mOffset;
        int bottom = getHeight() - getPaddingBottom() + (int) mOffset;
        if (mTargetView != null)
            mTargetView.layout(left, top, right, bottom);
        if (mHeaderView != null)
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), right, top);
        if (mFooterView != null)
            mFooterView.layout(left, bottom, right, bottom + mFooterView.getMeasuredHeight());
    }
}
