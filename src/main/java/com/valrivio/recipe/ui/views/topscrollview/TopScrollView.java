/*
 * A ScrollView that reports each scroll change to at most one ScrollListener, passing the view's
 * current horizontal and vertical scroll offsets.
 */
package com.valrivio.recipe.ui.views.topscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 支持滑动监听的ScrollView
 *
 */
public class TopScrollView extends ScrollView {
    /**
     * Holds one listener at a time; a new setScrollListener call replaces it, and passing null
     * stops the callbacks.
     */
    private ScrollListener listener = null;

    public TopScrollView(Context context) {
        super(context);
    }

    public TopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener list) {
        listener = list;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the listener is called only after the view has
        // processed the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != listener) {
            // Only the current offsets are passed on; the previous values oldl and oldt are not
            // forwarded.
            listener.ScrollChanged(TopScrollView.this.getScrollX(), TopScrollView.this.getScrollY());
        }
    }

}
