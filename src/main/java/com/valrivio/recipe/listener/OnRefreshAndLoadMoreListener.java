/*
 * Pull-to-refresh and load-more callbacks for a paged list.
 */
package com.valrivio.recipe.listener;

public interface OnRefreshAndLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
