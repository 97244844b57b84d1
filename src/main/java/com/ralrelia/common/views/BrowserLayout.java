/*
 * Stacks a thin horizontal progress bar above a full-size WebView in a vertical LinearLayout and
 * passes most calls straight to the WebView. The WebChromeClient moves the bar with page progress,
 * and the WebViewClient sends tel: links to an optional callback.
 */
package com.ralrelia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A WebView under a thin progress bar. JavaScript is on; tel: links go to the CallPhone callback.
 */
public class BrowserLayout extends LinearLayout {
    private final WebView mWebView;
    private final ProgressBar mProgressBar;
    private boolean mShowProgress = true;
    private CallPhone mCallPhone;

    public interface CallPhone {
        void call(String tel_number);
    }

    public BrowserLayout(Context context) {
        this(context, null);
    }

    public BrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The horizontal style with a max of 100 matches the 0 to 100 progress values; the 3dp
        // height is converted to pixels by truncation.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));

        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback receives the whole URL, prefix included; without a callback,
                // returning false lets the WebView handle tel: links itself.
                if (url != null && url.startsWith(WebView.SCHEME_TEL) && mCallPhone != null) {
                    mCallPhone.call(url);
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows only while progress is under 100 and hideProgressBar has not been
                // called; reaching 100 hides it.
                mProgressBar.setVisibility(mShowProgress && newProgress < 100 ? VISIBLE : GONE);
            }
        });
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /** Loads an HTML string. */
    public void loadData(String data) {
        // Uses a null base URL and a null history URL, and decodes the string as UTF-8 HTML.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public void setUserAgent(String userAgent) {
        mWebView.getSettings().setUserAgentString(userAgent);
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void setCallPhone(CallPhone callPhone) {
        mCallPhone = callPhone;
    }

    public void hideProgressBar() {
        // The flag keeps later progress callbacks from showing the bar again.
        mShowProgress = false;
        mProgressBar.setVisibility(GONE);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        // Removes the WebView from this layout before destroying it; nothing replaces it, so this
        // should be the last call.
        removeView(mWebView);
        mWebView.destroy();
    }
}
