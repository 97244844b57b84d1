/*
 * Shows a system notice web page whose URL and title come from the launching Intent, under the
 * same "WebUrl" and "WebTitle" keys that WebBrowerActivity defines as constants. The page is
 * closed through a text menu item that calls finish().
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.BrowserLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;

/**
 * 系统通知
 */
public class SystemNoticeActivity extends BaseActivity {
    private String mWebUrl;
    private String mWebTitle;

    @ViewInject(R.id.common_web_browser_layout)
    public BrowserLayout mBrowserLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void initViewsAndEvents() {
        mWebUrl = getIntent().getStringExtra("WebUrl");
        mWebTitle = getIntent().getStringExtra("WebTitle");
        // With no URL extra, the browser stays blank and nothing else is loaded in its place.
        if (!StringUtils.isEmpty(mWebUrl)) {
            mBrowserLayout.loadUrl(mWebUrl);
        }
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        // Null when the Intent carries no title extra.
        return mWebTitle;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "关闭";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                finish();
            }
        };
    }
}
