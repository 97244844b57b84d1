/*
 * Receives drag deltas and scale steps with their focus point.
 */
package com.ralrelia.common.views.photoview.gestures;

public interface OnGestureListener {

	void onDrag(float dx, float dy);

	void onScale(float scaleFactor, float focusX, float focusY);
}
