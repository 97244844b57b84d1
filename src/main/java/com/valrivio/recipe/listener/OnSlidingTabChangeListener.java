/*
 * Tab change callback giving position, a Long id and the tab title.
 */
package com.valrivio.recipe.listener;

public interface OnSlidingTabChangeListener {
    void onChangeTab(int position, Long id, String title);
}
