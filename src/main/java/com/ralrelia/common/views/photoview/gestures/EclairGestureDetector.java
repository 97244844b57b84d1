/*
 * Tracks one active pointer through multi-touch events. Its movement is reported as onDrag deltas
 * once it has moved a touch-slop distance from its last recorded position.
 */
package com.ralrelia.common.views.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports drags of the active pointer once they pass the touch slop. When the active pointer
 * lifts, another pointer takes over.
 */
public class EclairGestureDetector implements GestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	protected OnGestureListener mListener;
	private final float mTouchSlop;
	private int mActivePointerId = INVALID_POINTER_ID;
	private float mLastTouchX;
	private float mLastTouchY;
	private boolean mIsDragging;

	public EclairGestureDetector(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		mListener = listener;
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			mActivePointerId = ev.getPointerId(0);
			mIsDragging = false;
		} else if (action == MotionEvent.ACTION_POINTER_UP
				&& ev.getPointerId(ev.getActionIndex()) == mActivePointerId) {
			// The replacement for the lifting pointer is whichever of indices 0 and 1 it is not.
			mActivePointerId = ev.getPointerId(ev.getActionIndex() == 0 ? 1 : 0);
		}

		// An unknown pointer id gives -1, so index 0 is used instead.
		int index = Math.max(0, ev.findPointerIndex(mActivePointerId));
		float x = ev.getX(index);
		float y = ev.getY(index);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				mLastTouchX = x;
				mLastTouchY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = x - mLastTouchX;
				float dy = y - mLastTouchY;
				if (!mIsDragging)
					mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
				if (mIsDragging) {
					if (mListener != null)
						mListener.onDrag(dx, dy);
					mLastTouchX = x;
					mLastTouchY = y;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mActivePointerId = INVALID_POINTER_ID;
				mIsDragging = false;
				break;
		}
		return true;
	}
}
