/*
 * Swaps a FrameLayout into the target's place in its parent, at the same index and with the same
 * layout params, and moves the target inside it at full size. The loading and retry views are
 * created on first use as further children of that frame. show then makes exactly one child
 * visible and sets every other to GONE. The static layout ids are read only when a view is first
 * created, so they affect views built after they are set.
 */
package com.ralrelia.common.views.emptylayout;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Puts a target view (an Activity's content or any View in a layout) into a frame that shows
 * either the content, a loading view or a retry view. The loading view shows first.
 */
public class LoadingAndRetryManager {
    /**
     * View.NO_ID selects the built-in ProgressBar; any other value is inflated for loading views
     * created from then on.
     */
    public static int BASE_LOADING_LAYOUT_ID = View.NO_ID;
    public static int BASE_RETRY_LAYOUT_ID = View.NO_ID;

    private final FrameLayout mFrame;
    private final View mContentView;
    private final OnLoadingAndRetryListener mListener;
    private View mLoadingView;
    private View mRetryView;

    public static LoadingAndRetryManager generate(Object target, OnLoadingAndRetryListener listener) {
        return new LoadingAndRetryManager(target, listener);
    }

    private LoadingAndRetryManager(Object target, OnLoadingAndRetryListener listener) {
        mListener = listener;
        // For an Activity the target is the first child of android.R.id.content, so the content
        // view must already be set.
        if (target instanceof Activity)
            mContentView = ((ViewGroup) ((Activity) target).findViewById(android.R.id.content)).getChildAt(0);
        else
            mContentView = (View) target;

        ViewGroup parent = (ViewGroup) mContentView.getParent();
        // The index and params are read before removal so the frame takes exactly the target's
        // slot.
        int index = parent.indexOfChild(mContentView);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        parent.removeViewAt(index);
        mFrame = new FrameLayout(mContentView.getContext());
        parent.addView(mFrame, index, lp);
        mFrame.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showLoading();
    }

    public void showLoading() {
        if (mLoadingView == null) {
            Context context = mFrame.getContext();
            if (BASE_LOADING_LAYOUT_ID != View.NO_ID) {
                // Inflating against mFrame with attachToRoot false gives the root its layout
                // params from the layout file, and addView keeps them.
                mLoadingView = LayoutInflater.from(context).inflate(BASE_LOADING_LAYOUT_ID, mFrame, false);
                mFrame.addView(mLoadingView);
            } else {
                mLoadingView = new ProgressBar(context);
                mFrame.addView(mLoadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        show(mLoadingView);
    }

    /** Shows the retry view; a non-null message replaces the text of its first TextView. */
    public void showError(String message) {
        if (mRetryView == null) {
            Context context = mFrame.getContext();
            if (BASE_RETRY_LAYOUT_ID != View.NO_ID) {
                mRetryView = LayoutInflater.from(context).inflate(BASE_RETRY_LAYOUT_ID, mFrame, false);
            } else {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setText("加载失败，点击重试");
                mRetryView = textView;
            }
            // Unlike the loading view, the retry view is always forced to fill the frame, whatever
            // its layout declares.
            mFrame.addView(mRetryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mListener != null)
                mListener.setRetryEvent(mRetryView);
        }
        // A null message leaves the current text, so a message from an earlier call stays.
        if (message != null && findTextView(mRetryView) != null)
            findTextView(mRetryView).setText(message);
        show(mRetryView);
    }

    public void showContent() {
        show(mContentView);
    }

    private void show(View view) {
        for (int i = 0; i < mFrame.getChildCount(); i++) {
            View child = mFrame.getChildAt(i);
            child.setVisibility(child == view ? View.VISIBLE : View.GONE);
        }
    }

    private static TextView findTextView(View view) {
        // Searches depth-first with children in order; a Button is a TextView, so it is found too.
        if (view instanceof TextView)
            return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null)
                    return textView;
            }
        }
        return null;
    }
}
