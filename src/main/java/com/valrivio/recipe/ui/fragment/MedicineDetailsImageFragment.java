/*
 * Loads a product's rich-text detail page into a WebView created at runtime and shows a grid of
 * other products from the same catalog. initViewsAndEvents reads the URL, catalog id and product
 * code from the arguments, then requests the product list. The page is loaded only once that
 * request succeeds or fails, so the grid adapter already exists when the page-finished handler
 * decides whether to reveal the grid. After each page finishes, JavaScript is injected that sends
 * every image tap to the bridge's openImage, which opens a full-screen image activity. The
 * mDestroyed flag and onDestroy keep a late network callback from building a WebView after
 * teardown, and they release the one that was built.
 */
package com.valrivio.recipe.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.logic.medicine.SellerStoreInfo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.MedicineDetailsShowImageActivity;
import com.valrivio.recipe.ui.adapter.ProductGridAdapter;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.NoScollGridView;
import com.valrivio.recipe.utils.Utils;

import java.util.Iterator;
import java.util.List;

/**
 * 商品详情页(商品图文详情)
 */

public class MedicineDetailsImageFragment extends BaseFragment {

    private WebView mWebView;                                   //图文详情组件
    private String productStaticUrl;                            //图文详情URL
    private int catalogId;                                      //商品目录Id
    private String productCode;                                 //商品Code
    @ViewInject(R.id.rlWatchImageDetails)
    private RelativeLayout watchImageDetails;                   //查看商品图文详情组件
    @ViewInject(R.id.sameGridView)
    private NoScollGridView mNoScrollGridView;                  //同类商品推荐列表
    private CommonAdapter<ProductVo> mCommonAdapter;
    @ViewInject(R.id.llBrowserLayout)
    private LinearLayout llBrowserLayout;
    /**
     * Checked in loadUrl, because the product-list callback can arrive after the fragment is
     * destroyed.
     */
    private boolean mDestroyed;                                 //页面是否已销毁




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_details_image;
    }

    @Override
    protected void initViewsAndEvents() {
        if(mContext == null){
            mContext = getActivity();
        }
        productStaticUrl = getArguments().getString("ProductStaticUrl");
        // A missing id becomes 0 and is still sent in the request.
        catalogId = getArguments().getInt("CatalogId", 0);
        productCode = getArguments().getString("ProductCode");
        // Nothing is requested or loaded without a URL. The null check stops a second WebView from
        // being added if this runs again after one exists.
        if(!StringUtils.isEmpty(productStaticUrl) && mWebView == null){
            getSameProductList(catalogId);
        }
    }
    /**
     * 加载图文详情
     * @param url
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrl(final String url){
        if(!StringUtils.isEmpty(url) && !mDestroyed) {
            KLog.e("url =========== " + url);
            // Built from the application context; the bridge still starts activities with
            // mContext.
            mWebView = new WebView(AppContext.getContext());
            llBrowserLayout.addView(mWebView);
            mWebView.loadUrl(url);
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consuming long clicks stops the WebView's default long-press handling.
                    return true;
                }
            });
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true); //将图片调整到适合webView的大小
            settings.setAppCacheEnabled(true);//应用可以有缓存
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 加载缓存否则网络
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportZoom(false);// 设置是否支持变焦
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
            // The bridge name must match window.imagelistner in the injected script.
            mWebView.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistner");//这个是给图片添加点击监听事件
            final String detailsUrl = url;
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isSameHost(detailsUrl, url)) {
                        view.addJavascriptInterface(new JavascriptInterface(mContext), "imagelistner");
                    } else {
                        view.removeJavascriptInterface("imagelistner");
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) { //页面加载完成后注入图片点击的js代码
                    super.onPageFinished(view, url);
                    // Runs after every finished page, including followed links, so images on those
                    // pages get click handlers too.
                    addImageClickListner();
                    mNoScrollGridView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The grid and prompt row are made visible only when the adapter holds
                            // at least one product; otherwise they keep their layout visibility.
                            if (mCommonAdapter != null && !mCommonAdapter.isEmpty()) {
                                mNoScrollGridView.setVisibility(View.VISIBLE);
                                watchImageDetails.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            });
        }
    }

    private static boolean isSameHost(String baseUrl, String targetUrl) {
        if (baseUrl == null || targetUrl == null) {
            return false;
        }
        // A URL without a host, such as a relative path, gives null here and the method returns
        // false.
        String baseHost = Uri.parse(baseUrl).getHost();
        String targetHost = Uri.parse(targetUrl).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    /**
     * 同类商品推荐
     * @param catalogId
     */
    private void getSameProductList(final Integer catalogId){
        // Requests the first page of the catalog sorted by SalesTotal. Both callbacks end in
        // loadUrl, so the detail page loads whatever the request's outcome.
        ApiClient.getProductList(1, CatalogType.ProductCatalog, catalogId, null, null, ProductSortField.SalesTotal, Bool.FALSE, new ResultCallback<ProductListResponse>() {
            @Override
            public void onSuccess(ProductListResponse data) {
                // If getProducts returns null, removeSameData passes null back and the adapter is
                // left unset.
                List<ProductVo> removeSameList = removeSameData(data.getProducts(), productCode);
                if(removeSameList != null && removeSameList.size()>0){
                    mCommonAdapter = new ProductGridAdapter(mContext,removeSameList);
                    mNoScrollGridView.setAdapter(mCommonAdapter);
                }

                loadUrl(Utils.checkUrl(productStaticUrl));

            }
            @Override
            public void onFailure(String errorMsg) {
                dismissWaitDialog();
                loadUrl(Utils.checkUrl(productStaticUrl));
            }
        });
    }

    /**
     * 设置店铺信息并移除与当前商品相同的商品
     * @param sameProductList
     * @param productCode
     * @return
     */
    private List<ProductVo> removeSameData(List<ProductVo> sameProductList, String productCode){
        // Changes the given list in place: every product is stamped with the current seller number
        // and store id, and any product whose code equals the current one is removed. For codes
        // [A, B, A] with productCode A the result is [B]. A null code returns the list untouched,
        // without stamping.
        if(productCode != null && sameProductList != null && sameProductList.size()>0){
            Iterator<ProductVo> iterator = sameProductList.iterator();
            while (iterator.hasNext()){
                ProductVo productVo = iterator.next();
                productVo.setSellerNo(SellerStoreInfo.getSellerNo());
                productVo.setSellerStoreId(SellerStoreInfo.getSellerStoreId());
                if(productCode.equals(productVo.getProductCode())){
                    iterator.remove();
                }
            }
        }
        return sameProductList;
    }

    // injection js
    private void addImageClickListner() {
        //这块js中的方法基本上是将整个html中的img元素进行遍历，然后加入了onclick方法
        mWebView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }


    /**
     * js通信接口
     */
    public class JavascriptInterface {
        private Context context;
        public JavascriptInterface(Context context) {
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void openImage(String url) {
            Intent intent = new Intent();
            intent.putExtra("ImageUrl", url);
            intent.setClass(context, MedicineDetailsShowImageActivity.class);
            context.startActivity(intent);
            KLog.e("openImage ============= " + url);
        }
    }


    @Override
    public void onDestroy() {
        // Set first, so any loadUrl reached later does nothing.
        mDestroyed = true;
        if(mWebView != null){
            // Detached from its parent before destroy, so the layout no longer holds a destroyed
            // view.
            llBrowserLayout.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();

    }
}
