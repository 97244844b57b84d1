/*
 * Shows either a web page URL or an HTML string passed in the Intent, titled from the Intent, with
 * an optional share menu. A URL takes priority over data. Only URL pages get the " dushiapp"
 * user-agent suffix and a JsInterface bridge named "jsdushiapp". That bridge's target URL is
 * reloaded on each resume while the user is logged in. The back key walks back through the browser
 * history before closing the activity.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.BrowserLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.listener.JsInterface;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.umeng.socialize.UMShareAPI;

/**
 * 网页浏览
 */
public class WebBrowerActivity extends BaseActivity {
    /**
     * Intent extra keys that callers use to configure the page.
     */
    public static final String WEB_URL = "WebUrl"; //网页URL
    public static final String WEB_TITLE = "WebTitle"; //标题
    public static final String WEB_DATA = "WebData"; //网页数据
    public static final String WEB_IMAGE = "WebImage"; //网页分享信息
    public static final String WEB_SNIPPET = "WebSnippet"; //网页分享信息
    public static final String WEB_SHOW_SHARE = "isShowShare"; //是否显示分享按钮
    private String mWebUrl;
    private String mWebData;
    private String mWebTitle;
    private String mWebSnappet;
    private String mWebImage;
    private boolean isShowShare;

    @ViewInject(R.id.llBrowserLayout)
    BrowserLayout mBrowserLayout;
    private UmengShare umengShare;  //分享
    private JsInterface jsInterface;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_browser;
    }

    @Override
    protected void initViewsAndEvents() {
        mWebUrl = getIntent().getStringExtra(WEB_URL);
        mWebData = getIntent().getStringExtra(WEB_DATA);
        mWebTitle = getIntent().getStringExtra(WEB_TITLE);
        mWebSnappet = getIntent().getStringExtra(WEB_SNIPPET);
        mWebImage = getIntent().getStringExtra(WEB_IMAGE);
        isShowShare = getIntent().getBooleanExtra(WEB_SHOW_SHARE, false);
        KLog.e("mWebTitle = " + mWebTitle + "   mWebUrl = " + mWebUrl);
        if (!StringUtils.isEmpty(mWebUrl)) {
            // The suffix is appended to the WebView's own default user agent rather than replacing
            // it.
            String userAgent = mBrowserLayout.getWebView().getSettings().getUserAgentString();
            KLog.e("userAgent = " + userAgent + " dushiapp");
            mBrowserLayout.setUserAgent(userAgent + " dushiapp");
            // The bridge is registered before loadUrl, so it already exists when the first page
            // loads. When only data is given, no bridge is created and jsInterface stays null.
            jsInterface = new JsInterface(this, mWebUrl, mBrowserLayout);
            mBrowserLayout.addJavascriptInterface(jsInterface, "jsdushiapp");
            mBrowserLayout.loadUrl(mWebUrl);
        } else if (!StringUtils.isEmpty(mWebData)) {
            mBrowserLayout.loadData(mWebData);
        }

        // The number is parsed as a whole URI, so it must already carry its scheme, as in tel:123.
        // A failure to start the viewer, such as there being no handler, is caught and only
        // printed.
        mBrowserLayout.setCallPhone(new BrowserLayout.CallPhone() {
            @Override
            public void call(String tel_number) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tel_number));
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads the bridge's target URL each time the activity resumes with a logged-in user.
        // Posting the load puts it on the view's UI-thread queue, after pending view work.
        if (UserInfo.getInstance().isLogin() && jsInterface != null && jsInterface.getTargetUrl() != null) {
            mBrowserLayout.post(new Runnable() {
                @Override
                public void run() {
                    mBrowserLayout.loadUrl(jsInterface.getTargetUrl());
                }
            });
        }
        super.onResume();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return mWebTitle;
    }

    @Override
    protected int getMenu() {
        // The share icon appears only when the Intent asked for it; 0 means no icon.
        return isShowShare ? R.drawable.personal_store_nav_share : 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                if (isShowShare) {
                    // The share helper is created on the first tap and reused afterwards.
                    if (umengShare == null) {
                        umengShare = new UmengShare(WebBrowerActivity.this);
                    }
                    umengShare.shareContent(mWebSnappet, mWebTitle, mWebImage, mWebUrl);
                }
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean dispatch = true;
        // Only the first back key press-down is handled and consumed here: it goes back in browser
        // history, or closes the activity when there is no history. Repeats and every other key go
        // to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (mBrowserLayout.canGoBack()) {
                mBrowserLayout.goBack();
            } else {
                finish();
            }
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    @Override
    protected void onDestroy() {
        // The browser is destroyed and its field nulled before super.onDestroy runs.
        UMShareAPI.get(this).release();
        if (mBrowserLayout != null) {
            mBrowserLayout.destroy();
            mBrowserLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from platform apps come back here and are forwarded to the share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
