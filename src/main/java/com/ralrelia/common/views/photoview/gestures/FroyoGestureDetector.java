/*
 * Adds pinch-zoom to the touch detector it extends. Each MotionEvent goes to an Android
 * ScaleGestureDetector first and then to the superclass. Every finite scale step is forwarded to
 * the inherited mListener along with its focus point.
 */
package com.ralrelia.common.views.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
public class FroyoGestureDetector extends EclairGestureDetector {

	protected final ScaleGestureDetector mDetector;

	public FroyoGestureDetector(Context context) {
		super(context);
		mDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.OnScaleGestureListener() {

					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						float scaleFactor = detector.getScaleFactor();

						// A NaN or infinite factor is dropped and false is returned, so the
						// listener never receives it.
						if (Float.isNaN(scaleFactor)
								|| Float.isInfinite(scaleFactor))
							return false;
						
						mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
						return true;
					}

					@Override
					public boolean onScaleBegin(ScaleGestureDetector detector) {
						// Returning true accepts every scale gesture from its start.
						return true;
					}

					@Override
					public void onScaleEnd(ScaleGestureDetector detector) {
					}

				});
	}

	@Override
	public boolean isScaling() {
		return mDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDetector.onTouchEvent(event);
		// The scale detector sees the event first, but the value returned is the superclass's
		// result.
		return super.onTouchEvent(event);
	}
}
