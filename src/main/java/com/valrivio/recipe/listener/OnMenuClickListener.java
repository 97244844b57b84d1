/*
 * Callback for a menu click, receiving the view that was clicked.
 */
package com.valrivio.recipe.listener;

import android.view.View;

public interface OnMenuClickListener {
    void onMenuClick(View view);
}
