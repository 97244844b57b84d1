/*
 * Shows a news article: its cover image in a zoomable header, the article page in a BrowserLayout
 * web view, and a share action in the menu. The article comes in as a serialized ArticleVo extra.
 * Its click URL is loaded into the browser, and its share URL goes to the JavaScript bridge and to
 * the share call. As the header is pulled or scrolled, onPull fades the title bar in over the
 * header height and shows the title only well past it. onDestroy removes and destroys the browser
 * view, and activity results are forwarded to UMShareAPI.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.BrowserLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.message.vo.ArticleVo;
import com.valrivio.recipe.listener.JsInterface;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.PullToZoomView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.umeng.socialize.UMShareAPI;

/**
 * 营养圈 新闻详情
 */
public class NewsDetailsActivity extends BaseActivity implements PullToZoomView.OnPullZoomListener{

    @ViewInject(R.id.pullToZoomView)
    private PullToZoomView pullToZoomView;

    @ViewInject(R.id.titlebar)
    private RelativeLayout commonTitle;

    @ViewInject(R.id.ivNews)
    private ImageView ivNews;

    @ViewInject(R.id.llBrowserLayout)
    private LinearLayout llBrowserLayout;
    private BrowserLayout mBrowserLayout;
    /**
     * Half the screen width in pixels. It is both the cover image height and the scroll distance
     * over which the title bar becomes opaque; for example, a 1080-pixel-wide screen gives 540.
     */
    private int headerHeight;
    private ArticleVo mArticleVo;
    private UmengShare umengShare;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void initViewsAndEvents() {
        headerHeight = ScreenUtils.getScreenWidth(this) / 2;
        mArticleVo = (ArticleVo) getIntent().getSerializableExtra("ArticleVo");
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Hidden until onPull finds the header scrolled far enough.
        tvTitle.setVisibility(View.INVISIBLE);
        // mutate() gives this view its own drawable state, so changing the alpha does not also
        // change other views that share the same background resource.
        commonTitle.getBackground().mutate().setAlpha(0);
        pullToZoomView.setOnPullZoomListener(this);
        ViewUtils.setViewHeight(ivNews,headerHeight);
        // Without the extra, no image or page is loaded and no browser view is created.
        // getTitleName then returns an empty title, and getMenu returns 0 instead of the share
        // icon.
        if(mArticleVo!=null){
            KLog.e("mWebTitle = " + mArticleVo.getTitle()+"   mWebUrl = " + mArticleVo.getShareUrl());

            if(!StringUtils.isEmpty(mArticleVo.getCoverImgUrl())){
                ImageProxy.getInstance().loadListOriginal(this,ivNews,mArticleVo.getCoverImgUrl(),0);
            }
            // loadUrl also creates and attaches the browser view, which is why onDestroy checks
            // mBrowserLayout for null.
            loadUrl(mArticleVo.getClickUrl());
        }


    }


    @Override
    public void onPull(int offset) {
        // Alpha grows in proportion to the offset. With headerHeight 540, an offset of 270 gives a
        // ratio of 0.5 and alpha (int)(0.5 × 255) = 127; an offset of 540 or more gives 255, and 0
        // or less gives 0.
        if (offset > 0 && offset < headerHeight) {
            float ratio = (float) offset / headerHeight;
            commonTitle.getBackground().mutate().setAlpha((int) (ratio * 255));
        } else if (offset >= headerHeight) {
            commonTitle.getBackground().mutate().setAlpha(255);
        } else if (offset <= 0) {
            commonTitle.getBackground().mutate().setAlpha(0);
        }

        // The title appears only once the offset is more than 170 pixels beyond the header height;
        // with headerHeight 540, that means 711 or more.
        if (offset > headerHeight+170) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
    }


    private void loadUrl(String url) {
        // Built with the application context and added to the container even when the URL is
        // empty. In that case it stays blank, with its progress bar hidden.
        mBrowserLayout  = new BrowserLayout(AppContext.getContext());
        llBrowserLayout.addView(mBrowserLayout);
        mBrowserLayout.hideProgressBar();
        if(!StringUtils.isEmpty(url)){
            mBrowserLayout.setUserAgent("dushiapp");
            // The bridge receives this activity, the article's share URL and the browser itself,
            // and page scripts reach it under the name "jsdushiapp".
            mBrowserLayout.addJavascriptInterface(new JsInterface(this,mArticleVo.getShareUrl(),mBrowserLayout),"jsdushiapp");
            mBrowserLayout.loadUrl(url);
        }

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return mArticleVo==null?"":mArticleVo.getTitle();
    }

    @Override
    protected int getMenu() {
        // The share icon is offered only when the article has a share URL; otherwise 0 is
        // returned.
        return mArticleVo != null && mArticleVo.getShareUrl() != null ? R.drawable.personal_store_nav_share : 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View view) {
                // Created on the first tap and reused for later taps.
                if(umengShare == null){
                    umengShare = new UmengShare(NewsDetailsActivity.this);
                }
                umengShare.shareContent(mArticleVo.getSnippet(), mArticleVo.getTitle(), mArticleVo.getCoverImgUrl(), mArticleVo.getShareUrl());
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API that UMShareAPI.get holds for this activity.
        UMShareAPI.get(this).release();

        if(mBrowserLayout != null){
            // Detached from its parent before destroy() is called.
            llBrowserLayout.removeView(mBrowserLayout);
            mBrowserLayout.destroy();
            mBrowserLayout = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so share flows started from this screen get their callbacks
        // through the share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
