/*
 * A pull-to-refresh header that shows either an arrow image or a progress spinner, sets a hint
 * text from how far the user has dragged, and shows a time text when inflated and when a refresh
 * completes. Each swipe callback first updates these child views and then forwards the same call
 * to an optional delegate set through setSwipeTrigger. The header height and the arrow offset come
 * from dimension resources in the constructor, while the child views are looked up in
 * onFinishInflate, so callbacks that touch them must arrive after inflation.
 */
package com.valrivio.recipe.ui.views.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.utils.TimeUtils;
import com.ralrelia.common.views.swipetoloadlayout.SwipeRefreshTrigger;
import com.ralrelia.common.views.swipetoloadlayout.SwipeTrigger;
import com.valrivio.recipe.R;

public class RefreshHeaderView extends RelativeLayout implements SwipeRefreshTrigger, SwipeTrigger {
    /**
     * Drag distance, in pixels, that separates the "ready" hint from the "normal" hint.
     */
    private int mHeaderHeight;
    private TextView mHintTextView;
    private TextView mHintTimeView;
    private ImageView mImageArrow;
    private ProgressBar mProgressArrow;
    private SwipeTrigger mSwipeTrigger;
    private Context mContext;
    /**
     * Pixel amount subtracted from the drag distance before it is turned into an arrow frame.
     */
    private int offset;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.header_height);
        offset = getResources().getDimensionPixelOffset(R.dimen.header_offset);
    }

    public void setSwipeTrigger(SwipeTrigger swipeTrigger) {
        mSwipeTrigger = swipeTrigger;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHintTextView = (TextView) findViewById(R.id.header_hint_text);
        mHintTimeView = (TextView) findViewById(R.id.header_hint_time);
        mImageArrow = (ImageView) findViewById(R.id.image_arrow);
        mProgressArrow = (ProgressBar) findViewById(R.id.progress_arrow);
        // Sets an initial time text so the field is not empty before the first completed refresh.
        mHintTimeView.setText(TimeUtils.getTime());
    }

    @Override
    public void onRefresh() {
        mImageArrow.setVisibility(GONE);
        mProgressArrow.setVisibility(VISIBLE);
        mHintTextView.setText(R.string.header_hint_refresh_loading);
    }

    @Override
    public void onPrepare() {
        if (mSwipeTrigger != null) {
            mSwipeTrigger.onPrepare();
        }
    }


    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Once the swipe is complete the views are left as they are, but the delegate still
        // receives the move.
        if (!isComplete) {
            // An automatic refresh gets the same spinner state as onRefresh instead of the arrow.
            if (automatic) {
                mImageArrow.setVisibility(GONE);
                mProgressArrow.setVisibility(VISIBLE);
                mHintTextView.setText(R.string.header_hint_refresh_loading);
            } else {
                mProgressArrow.setVisibility(GONE);
                mImageArrow.setVisibility(VISIBLE);

                // At exactly mHeaderHeight neither branch runs, so the previous hint text stays.
                if (yScrolled > mHeaderHeight) {
                    mHintTextView.setText(R.string.header_hint_refresh_ready);
                } else if (yScrolled < mHeaderHeight) {
                    mHintTextView.setText(R.string.header_hint_refresh_normal);
                }

                setSwipeImageArrow(yScrolled);
            }
        }

        if (mSwipeTrigger != null) {
            mSwipeTrigger.onMove(yScrolled, isComplete, automatic);
        }
    }

    @Override
    public void onRelease() {
        if (mSwipeTrigger != null) {
            mSwipeTrigger.onRelease();
        }
    }

    @Override
    public void onComplete() {
        mHintTimeView.setText(TimeUtils.getTime());

        if (mSwipeTrigger != null) {
            mSwipeTrigger.onComplete();
        }
    }


    @Override
    public void onReset() {
        mImageArrow.setVisibility(GONE);
        mProgressArrow.setVisibility(GONE);

        if (mSwipeTrigger != null) {
            mSwipeTrigger.onReset();
        }
    }

    private void setSwipeImageArrow(int yScrolled){
        // For example, if yScrolled minus offset is 40, then 40 / 8 = 5 and the frame
        // "loading_refresh5" is loaded.
        int drawable = getDrawableNumber((yScrolled - offset)/8);
        mImageArrow.setImageResource(mContext.getResources().getIdentifier("loading_refresh" + drawable,"drawable", mContext.getPackageName()));
    }

    // Maps a step count onto a frame index between 1 and 8, dividing by 8 while it is too large.
    private int getDrawableNumber(int drawable){
        int clamped = drawable < 1 ? 1 : drawable;
        // Tracing 100: 100 is above 8, so it recurses with 12, which recurses with 1, and the
        // result is 1.
        int number = clamped > 8 ? getDrawableNumber(clamped / 8) : clamped;
        return number;
    }
}
