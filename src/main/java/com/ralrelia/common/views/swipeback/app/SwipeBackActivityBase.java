package com.ralrelia.common.views.swipeback.app;

import com.ralrelia.common.views.swipeback.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the content out to the right and finishes the activity. */
    void scrollToFinishActivity();
}
