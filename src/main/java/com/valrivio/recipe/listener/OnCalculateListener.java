/*
 * Callback asking the listener to recalculate something, with no arguments.
 */
package com.valrivio.recipe.listener;

public interface OnCalculateListener {

    void onCalculate();
}
