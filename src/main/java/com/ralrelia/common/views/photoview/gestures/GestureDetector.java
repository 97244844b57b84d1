/*
 * Contract for a detector that is fed touch events and reports drags and scales.
 */
package com.ralrelia.common.views.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);
}
