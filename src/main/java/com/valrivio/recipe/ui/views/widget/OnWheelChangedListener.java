/*
 * Receives the previous and new current index whenever a WheelView's selection moves.
 */
package com.valrivio.recipe.ui.views.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
