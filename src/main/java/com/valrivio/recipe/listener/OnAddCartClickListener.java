/*
 * Callback fired when an add-to-cart control is clicked, with no arguments.
 */
package com.valrivio.recipe.listener;

public interface OnAddCartClickListener {
    void onAddCartClick();
}
