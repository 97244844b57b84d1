/*
 * A LinearLayout that calls its listener when its height changes after the first layout, as
 * happens when the soft keyboard opens or closes.
 */
package com.valrivio.recipe.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports height changes, i.e. the soft keyboard showing or hiding.
 */
public class ResizeLayout extends LinearLayout {

    public interface OnResizeListener {
        void OnResize();
    }

    private OnResizeListener mListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh of 0 is the first layout and is skipped; width-only changes are skipped too, and
        // with no listener nothing is called.
        if (mListener != null && oldh != 0 && h != oldh) {
            mListener.OnResize();
        }
    }
}
