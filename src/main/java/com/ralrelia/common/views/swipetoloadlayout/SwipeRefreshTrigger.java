package com.ralrelia.common.views.swipetoloadlayout;

/** Implemented by a header that shows the refreshing state. */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
