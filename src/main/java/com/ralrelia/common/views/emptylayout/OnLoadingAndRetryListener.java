package com.ralrelia.common.views.emptylayout;

import android.view.View;

public interface OnLoadingAndRetryListener {
    /** Called once, when the retry view is created, to wire its retry action. */
    void setRetryEvent(View retryView);
}
