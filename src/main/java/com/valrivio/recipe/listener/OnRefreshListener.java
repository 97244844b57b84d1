/*
 * Single refresh callback; note the method name starts with uppercase.
 */
package com.valrivio.recipe.listener;

public interface OnRefreshListener {
    void OnRefresh();
}
