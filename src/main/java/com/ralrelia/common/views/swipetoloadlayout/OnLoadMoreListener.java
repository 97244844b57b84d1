/*
 * Callback run with no arguments each time a load-more starts.
 */
package com.ralrelia.common.views.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
