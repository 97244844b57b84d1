/*
 * Callback that receives the new scroll offsets of a TopScrollView.
 */
package com.valrivio.recipe.ui.views.topscrollview;

public interface ScrollListener {
    void ScrollChanged(int x, int y);
}
