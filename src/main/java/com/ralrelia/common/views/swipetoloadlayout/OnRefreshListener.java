/*
 * Callback run with no arguments each time a refresh starts.
 */
package com.ralrelia.common.views.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
