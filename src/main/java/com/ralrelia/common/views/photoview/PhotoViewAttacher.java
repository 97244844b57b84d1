/*
 * Turns touches on an ImageView into zoom, drag and tap handling by rewriting its image matrix.
 * Each touch goes first to the scale/drag detector, which calls onScale and onDrag, then to the
 * framework tap detector. Every change lands in mSuppMatrix and then passes through
 * checkAndDisplayMatrix, which shifts it to keep the photo in bounds and applies base then
 * supplementary to the view. update must run again when the drawable or the view size changes.
 */
package com.ralrelia.common.views.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.ralrelia.common.views.photoview.gestures.FroyoGestureDetector;
import com.ralrelia.common.views.photoview.gestures.OnGestureListener;
import com.ralrelia.common.views.photoview.log.LogManager;
import com.ralrelia.common.views.photoview.log.Logger;

/**
 * Zooms and drags the drawable of an ImageView through its image matrix: the base matrix fits the
 * drawable to the view, the supplementary matrix holds the user's scale and translation.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {
    private static final String LOG_TAG = "PhotoViewAttacher";
    /**
     * Scales are relative to the fitted size: 1.0 is the base fit, and the maximum is 3 times
     * that.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];
    private final com.ralrelia.common.views.photoview.gestures.GestureDetector mScaleDragDetector;
    private final GestureDetector mTapDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    public interface OnPhotoTapListener {
        /** x and y are the tap position as fractions (0 to 1) of the displayed photo. */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDragDetector = new FroyoGestureDetector(imageView.getContext());
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onSingleTap(e.getX(), e.getY());
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // A double tap cycles from 1.0 to 1.75 to 3.0 and back to 1.0; any scale below
                // 1.75 goes to 1.75, and 2.0 goes to 3.0.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
                Logger logger = LogManager.getLogger();
                if (logger != null)
                    logger.d(LOG_TAG, "onDoubleTap: scale " + scale + " -> " + target);
                setScale(target, e.getX(), e.getY());
                return true;
            }
        });
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Only the supplementary matrix is read, so the base fit and any translation do not count.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    public void setScale(float scale, float focalX, float focalY) {
        // Turns an absolute target into a relative step: going from 1.5 to 3.0 gives a factor of
        // 2, applied about the focal point.
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, focalX, focalY);
        checkAndDisplayMatrix();
    }

    /** Fits the current drawable to the view again and drops any zoom. */
    public void update() {
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        Drawable d = mImageView.getDrawable();
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            // CENTER keeps the aspect ratio: a 2000x1000 drawable in a 1000x1000 view is scaled by
            // 0.5 to 1000x500 and moved 250 down. If either size is unknown, the base matrix stays
            // the identity.
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        checkAndDisplayMatrix();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mImageView.getDrawable() == null)
            return false;
        ViewParent parent = v.getParent();
        // The parent (e.g. a ViewPager) gets the touch back in onDrag once the photo's edge is reached.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
        // Both detectors see every event, the scale/drag one first; returning true keeps the rest
        // of the gesture coming here.
        mScaleDragDetector.onTouchEvent(ev);
        mTapDetector.onTouchEvent(ev);
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (mScaleDragDetector.isScaling())
            return;
        mSuppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        RectF rect = getDisplayRect();
        ViewParent parent = mImageView.getParent();
        // After a mostly horizontal drag toward a photo edge already within 1 px of the view's
        // edge, the parent may intercept again: dragging right with the left edge at or past -1,
        // or dragging left with the right edge at or inside width + 1.
        if (rect != null && parent != null && Math.abs(dx) > Math.abs(dy)
                && (dx > 0 ? rect.left >= -1 : rect.right <= getImageViewWidth() + 1))
            parent.requestDisallowInterceptTouchEvent(false);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // Clamps to the range 1.0 to 3.0: at scale 2.8 a factor of 1.2 would give 3.36, so 3.0 is
        // used instead.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * scaleFactor));
        setScale(target, focusX, focusY);
    }

    private boolean onSingleTap(float x, float y) {
        if (mPhotoTapListener != null) {
            RectF rect = getDisplayRect();
            // A tap inside the photo is reported as fractions: with the photo spanning x 100 to
            // 700, x = 400 gives 0.5. Any other tap falls through to the view listener in view
            // coordinates.
            if (rect != null && rect.contains(x, y)) {
                mPhotoTapListener.onPhotoTap(mImageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                return true;
            }
        }
        if (mViewTapListener != null) {
            mViewTapListener.onViewTap(mImageView, x, y);
            return true;
        }
        return false;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null)
            return null;
        // Maps the drawable's bounds through the draw matrix into the shared mDisplayRect, which
        // the next call overwrites.
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    /** Keeps the photo centred when it is smaller than the view and its edges inside otherwise. */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            mSuppMatrix.postTranslate(boundDelta(rect.left, rect.right, getImageViewWidth()),
                    boundDelta(rect.top, rect.bottom, getImageViewHeight()));
        }
        mImageView.setImageMatrix(getDrawMatrix());
    }

    private static float boundDelta(float start, float end, int viewSize) {
        // Works on one axis at a time. A photo no larger than the view is centred: a span of 100
        // to 700 in a 1000 px view moves by 100, to 200 to 800. A larger photo has any gap closed:
        // a start of 50 moves by -50, or an end of 500 in 1000 moves by 500.
        if (end - start <= viewSize)
            return (viewSize - (end - start)) / 2 - start;
        if (start > 0)
            return -start;
        if (end < viewSize)
            return viewSize - end;
        return 0;
    }

    private int getImageViewWidth() {
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }
}
