/*
 * A ScrollView that stretches a header when the user drags down while already at the top, then
 * springs it back on release. After inflation it finds llTop and records its first laid-out height
 * as range. A downward drag at scroll 0 becomes a negative t through setT, and each t of zero or
 * less is posted to a Handler that sets the header and its first child to range minus t. On
 * ACTION_UP an ObjectAnimator drives setT back to 0, so the header returns to range. Scroll
 * changes go to an optional OnPullZoomListener.
 */
package com.valrivio.recipe.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.valrivio.recipe.R;

/**
 * Describe: 可伸缩ScrollView
 */
public class PullToZoomView extends ScrollView {

    private float lastY = -1;
    private float deltaY = -1;
    /**
     * Divides the finger distance, so the header grows by a third of the drag.
     */
    private final int pullDistance = 3;
    private Handler mAnimatePullHandler;
    private ViewGroup mHeader;
    private View mHeaderChild;
    private int range;
    private ObjectAnimator zoomAnimator;

    public PullToZoomView(Context context) {
        super(context);
        initialize();
    }

    public PullToZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PullToZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        mAnimatePullHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int arg1 = msg.arg1;
                // arg1 is never positive when sent, so the height is at least range; for example
                // range 200 and arg1 -30 give 230.
                mHeader.getLayoutParams().height = range - arg1;
                mHeaderChild.getLayoutParams().height = range - arg1;
                mHeaderChild.requestLayout();
            }
        };
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mHeader = (ViewGroup) findViewById(R.id.llTop);
        mHeaderChild = mHeader.getChildAt(0);
        mHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The listener removes itself, so range is taken once, from the first layout;
                // until then range is 0.
                range = mHeader.getHeight();
                mHeader.getLayoutParams().height = range;
            }
        });
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Once the content is scrolled, the drag is rebased: lastY follows the finger, so
                // a later pull at the top starts from zero instead of jumping.
                if (getScrollY() != 0) {
                    deltaY = 0;
                    lastY = ev.getY();
                } else {
                    deltaY = ev.getY() - lastY;
                    if (deltaY > 0) {
                        // The cast applies before the minus and the division, so a 90.7px drag
                        // gives -(90)/3 = -30; returning true keeps ScrollView from also
                        // scrolling.
                        setT(-(int) deltaY / pullDistance);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (getScrollY() < range) {
                    //当已经被拖出时，执行复原操作
                    if (deltaY != 0)
                        reset();
                }
                // Cleared only after reset() has read it, so the animation starts from the release
                // offset and a later tap does not trigger another reset.
                deltaY = 0;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; without one, scroll changes are not reported.
        if (mOnPullZoomListener != null) {
            mOnPullZoomListener.onPull(t);
        }
    }

    /**
     * 通过动画器，修改ScrollY，更改headerView的测量大小
     */
    public void setT(int t) {
        scrollTo(0, t);
        if (t <= 0) {
            animatePull(t);
        }
    }

    /**
     * 发送消息调整头部高度
     */
    private void animatePull(int scrollY) {
        Message msg = mAnimatePullHandler.obtainMessage();
        msg.arg1 = scrollY;
        mAnimatePullHandler.sendMessage(msg);
    }

    /**
     * 复原操作
     */
    private void reset() {
        if (zoomAnimator == null || !zoomAnimator.isRunning()) {
            // ObjectAnimator calls setT through the property name "t", so setT must stay public
            // under that name. The start value recomputes the same -deltaY/3 offset the header was
            // last given. A reset that is already running is left to finish.
            zoomAnimator = ObjectAnimator.ofInt(this, "t", -(int) deltaY / pullDistance, 0);
            zoomAnimator.setDuration(250);
            zoomAnimator.start();
        }
    }

    private OnPullZoomListener mOnPullZoomListener;

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        mOnPullZoomListener = onPullZoomListener;
    }

    public interface OnPullZoomListener {
        void onPull(int distance);
    }
}
