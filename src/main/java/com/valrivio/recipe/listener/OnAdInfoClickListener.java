/*
 * Callback for a click on an advertisement item at a list position.
 */
package com.valrivio.recipe.listener;

public interface OnAdInfoClickListener {
    void onAdInfoClick(int position);
}
