/*
 * Draws a vertical picker from an AbstractWheelTextAdapter, keeping the selected index in
 * mCurrentItem and a pixel drag offset in mScrollOffset. onDraw lays out the current item's
 * neighbours around the view's centre, shifted by that offset. onTouchEvent adds finger movement
 * to the offset and turns each half item crossed into a one-step change of the current item.
 * setCurrentItem and drags both notify every registered listener with the old and new index. A
 * missing or empty adapter makes the wheel draw no items and ignore touches.
 */
package com.valrivio.recipe.ui.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valrivio.recipe.ui.views.widget.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel picker: the items of its adapter in a column, the current one in the middle
 * between two lines. Dragging moves the column; on release it settles on the nearest item.
 */
public class WheelView extends View {

    private AbstractWheelTextAdapter mAdapter;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /**
     * Number of rows the measured height asks for; with the default 5 and 40dp rows that is 200dp.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    /**
     * Pixel shift of the drawn column from its rest position; it is reset to 0 on release and on
     * every setCurrentItem call.
     */
    private float mScrollOffset;
    private float mLastY;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(mDensity);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        mScrollOffset = 0;
        // Clamps the selection into the new adapter's range, so an empty adapter leaves it at 0.
        // No listener is told about this change.
        if (mCurrentItem >= getCount()) {
            mCurrentItem = Math.max(0, getCount() - 1);
        }
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        if (getCount() == 0) {
            return;
        }
        // Out-of-range indexes are clamped, so setCurrentItem(10) on 4 items selects 3. Listeners
        // fire only on a real change, and they are iterated from a copy, so one may add listeners
        // while it is being notified.
        index = Math.max(0, Math.min(getCount() - 1, index));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        mScrollOffset = 0;
        invalidate();
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float getItemHeight() {
        return 40 * mDensity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (getItemHeight() * mVisibleItems), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        // One extra row on each side covers items that slide into view while dragging. With 5
        // visible items half is 3, so indexes current-3 to current+3 are drawn.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= getCount()) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            float y = centerY + (i - mCurrentItem) * itemHeight + mScrollOffset;
            mTextPaint.setColor(i == mCurrentItem ? Color.BLACK : Color.GRAY);
            // Shifts the baseline so the text's vertical middle sits on y; ascent is negative, so
            // this moves it down.
            float baseline = y - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
            canvas.drawText(text.toString(), getWidth() / 2f, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float itemHeight = getItemHeight();
                // Whole items dragged past the centre move the current item.
                while (mScrollOffset > itemHeight / 2 && mCurrentItem > 0) {
                    // Each pass moves the offset back by one item height while the selection moves
                    // up by one. With 40px items an offset of 50 becomes 10 and the item above
                    // becomes current. At the first item the loop stops, so the offset can keep
                    // growing there.
                    mScrollOffset -= itemHeight;
                    shiftCurrent(-1);
                }
                while (mScrollOffset < -itemHeight / 2 && mCurrentItem < getCount() - 1) {
                    mScrollOffset += itemHeight;
                    shiftCurrent(1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no animation: the column snaps straight to the current item.
                mScrollOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Does no bounds check; the loops in onTouchEvent check the limits before each call.
     */
    private void shiftCurrent(int delta) {
        int old = mCurrentItem;
        mCurrentItem += delta;
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, mCurrentItem);
        }
    }
}
