/*
 * Callbacks choosing between medicine search and store search.
 */
package com.valrivio.recipe.listener;

public interface OnSearchTypeListener {
    void onSearchMedicine();

    void onSearchStore();
}
