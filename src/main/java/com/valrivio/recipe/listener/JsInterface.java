/*
 * Bridge exposed to a web page's JavaScript. It lets the page add products to the cart, open
 * product details, load another page, receive the logged-in user's credentials and return to the
 * main screen. The host of the first URL and the seller ids from its query string are captured
 * once in the constructor. Every page-driven navigation and credential hand-off is gated by
 * isOwnPage against that host. The bridge methods hop to the UI thread through mBrowserLayout.post
 * before touching views or starting product screens.
 */
package com.valrivio.recipe.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.BrowserLayout;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import org.json.JSONObject;

import java.util.Map;

public class JsInterface {
    public static final String JSBRIDGE = "jsdushiapp";
    public static final String USERAGENT = "dushiapp";
    /**
     * Set only when getTargetUrl(String) accepts a URL, and kept even when the login screen opens
     * instead, so the getter below can return it afterwards.
     */
    private String mTargetUrl;
    private Context mContext;
    private BrowserLayout mBrowserLayout;
    private Long sellerStoreId;
    private Long sellerNo;
    /**
     * Null when the constructor got a null URL; isOwnPage then returns false for everything.
     */
    private String mHost;

    public JsInterface(Context context, String url, BrowserLayout browserLayout) {
        this.mContext = context;
        this.mBrowserLayout = browserLayout;
        this.mHost = url == null ? null : Uri.parse(url).getHost();
        getSellerNo(url);
    }

    /**
     * Reads sellerStoreId and sellerNo from the query string; a missing parameter leaves its field
     * null, which is then copied into every ProductVo and cart request.
     */
    private void getSellerNo(String url) {
        Map<String, String> map = Utils.getUrlParamMap(url);
        if (map != null) {
            String sellerStoreId_ = map.get("sellerStoreId");
            String sellerNo_ = map.get("sellerNo");
            KLog.e("sellerStoreId = " + sellerStoreId_ + "  sellerNo = " + sellerNo_);
            // A value that is not a plain long makes Long.parseLong throw NumberFormatException
            // out of the constructor.
            if (sellerStoreId_ != null) sellerStoreId = Long.parseLong(sellerStoreId_);
            if (sellerNo_ != null) sellerNo = Long.parseLong(sellerNo_);
        }
    }

    /**
     * 加入购物车-接受一个 productCode,多个商品用逗号分隔
     */
    @JavascriptInterface
    public void addCart(final String productCodes) {
        // JavaScript calls arrive on a WebView binder thread, so the work is posted to run on the
        // UI thread.
        mBrowserLayout.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(productCodes)) {
                    Utils.showToast("商品信息为空");
                } else {
                    // For "A12" one ProductVo goes to UIHelper, while "A12,B34" takes the
                    // multi-request path with two API calls.
                    if (productCodes.contains(",")) {
                        addMultiProductToCart(mContext, productCodes);
                    } else {
                        ProductVo productVo = new ProductVo();
                        productVo.setProductCode(productCodes);
                        productVo.setSellerStoreId(sellerStoreId);
                        productVo.setSellerNo(sellerNo);
                        UIHelper.AddShoppingCart(mContext, productVo);
                    }
                }
            }
        });
    }

    /**
     * 跳转商品详情页面
     */
    @JavascriptInterface
    public void showDetails(final String productCode) {
        mBrowserLayout.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(productCode)) {
                    Utils.showToast("商品信息为空");
                } else {
                    ProductVo productVo = new ProductVo();
                    productVo.setProductCode(productCode);
                    productVo.setSellerStoreId(sellerStoreId);
                    productVo.setSellerNo(sellerNo);
                    Intent mIntent = new Intent(mContext, MedicineDetailsActivity.class);
                    mIntent.putExtra("ProductVo", productVo);
                    mContext.startActivity(mIntent);
                }
            }
        });
    }

    /**
     * 跳转指定页面
     */
    @JavascriptInterface
    public void getTargetUrl(final String url) {
        // Rejects non-http(s) URLs and other hosts before anything is stored or loaded.
        if (!isOwnPage(url)) {
            return;
        }
        mTargetUrl = url;
        KLog.d("Js getTargetUrl url = " + url);
        // When logged out, only the login screen opens and the URL is not loaded.
        if (!UserInfo.getInstance().isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            mBrowserLayout.post(new Runnable() {
                @Override
                public void run() {
                    mBrowserLayout.loadUrl(url);
                }
            });
        }
    }

    /**
     * 回传登录信息
     */
    @JavascriptInterface
    public void getUserInfo() {
        if (!UserInfo.getInstance().isLogin()) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
        } else {
            KLog.d("Js getUserInfo javascript:userLogin");
            mBrowserLayout.post(new Runnable() {
                @Override
                public void run() {
                    // getUrl is read on the UI thread, and credentials are injected only if the
                    // page currently shown is still on the original host.
                    if (isOwnPage(mBrowserLayout.getWebView().getUrl())) {
                        // JSONObject.quote turns each value into an escaped JavaScript string
                        // literal, so quotes in a name or token cannot break the call.
                        mBrowserLayout.loadUrl("javascript:userLogin(" + JSONObject.quote(UserInfo.getInstance().getLoginName()) + "," + JSONObject.quote(String.valueOf(UserInfo.getInstance().getUserId())) + "," + JSONObject.quote(UserInfo.getInstance().getToken()) + ")");
                    }
                }
            });
        }
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    public void goHome() {
        ActivityManager.getAppManager().finishAllActivityExcept(MainActivity.class);
    }

    /**
     * 添加多个商品至购物车
     */
    private void addMultiProductToCart(final Context mContext, String productCodes) {
        // The context must be a BaseActivity, otherwise the casts throw ClassCastException; one
        // request is sent per code, all at once.
        if (productCodes != null && productCodes.contains(",")) {
            String[] str = productCodes.split(",");
            final int length = str.length;
            // "," splits to an empty array (trailing empties are dropped), so no dialog or request
            // happens; "A12," gives one request.
            if (length > 0) {
                ((BaseActivity) mContext).showWaitDialog();
                for (int i = 0; i < length; i++) {
                    final int index = i;
                    ApiClient.getAddShoppingCart(str[index], sellerNo, sellerStoreId, new ResultCallback<ResponseMessage>() {
                        @Override
                        public void onSuccess(ResponseMessage responseMessage) {
                            // The dialog is closed when the request with the last index succeeds,
                            // e.g. index 2 for "A,B,C", not when every request has returned.
                            if (index == length - 1) {
                                ((BaseActivity) mContext).dismissWaitDialog();
                                Utils.showToast("商品已添加到购物车");
                            }
                        }

                        // Any failing request closes the dialog and shows its message.
                        @Override
                        public void onFailure(String msg) {
                            ((BaseActivity) mContext).dismissWaitDialog();
                            Utils.showToast(msg);
                        }
                    });
                }
            }
        }
    }

    /**
     * 是否为打开时页面所在站点的 http(s) 页面
     */
    private boolean isOwnPage(String url) {
        if (url == null || mHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Requires an http or https scheme and a host exactly equal to mHost, compared
        // case-sensitively.
        return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && mHost.equals(uri.getHost());
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }
}
