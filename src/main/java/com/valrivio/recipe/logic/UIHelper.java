/*
 * Static helpers that connect screens to the ApiClient network layer. Each helper sends a request,
 * updates the shared UserInfo or TransferRefresh singletons on success, and surrounds the call
 * with toasts, wait dialogs or confirmation dialogs. Login is the hub. getLogin stores the
 * returned identity, saves the request under "SharedKeyLoginRequest" and then calls
 * refreshUserInfo. getLoginExpire later reads that saved request to log in again and resend a
 * request. The order, cart and share helpers cast the given Context to BaseActivity to show wait
 * dialogs, so callers must pass a BaseActivity. Other helpers turn ad units into navigation, run
 * the app-update dialogs and show a new system notice once per notice id.
 */
package com.valrivio.recipe.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.SystemUtils;
import com.ralrelia.common.utils.ToastUtils;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.ScanRequest;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.enums.AdJumpType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoResponse;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.entity.message.client.message.GetNewSystemNoticeResponse;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.entity.message.client.user.UserInfoResponse;
import com.valrivio.recipe.entity.message.client.version.CheckAppVersionResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.entity.message.vo.GoPayResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnAddCartClickListener;
import com.valrivio.recipe.listener.OnCallBackUpdate;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.net.OkHttpRequestor;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.FlashSalesActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.MyOrderListActivity;
import com.valrivio.recipe.ui.activity.OrderPayActivity;
import com.valrivio.recipe.ui.activity.PromoActiveListActivity;
import com.valrivio.recipe.ui.activity.SystemNoticeActivity;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.AirStoreHomeFragment;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;
import com.tencent.stat.StatConfig;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state. Every member is static, and shared state lives in the UserInfo and
 * TransferRefresh singletons and in data saved through TasksUtils.
 */
public class UIHelper {

    public static final int REQUEST_PHONE = 1;

    /**
     * An empty or null number only shows a toast and no dialog. Otherwise the dialog carries the
     * caller's message, and only its confirm button dials; cancel does nothing.
     */
    public static void callPhoneDialog(final Activity mContext, String message, final String mNumber) {
        if (StringUtils.isEmpty(mNumber)) {
            Utils.showToast("对不起，号码为空");
        } else {
            DialogUtil.showDialog(mContext, "提示", message, new OnDialogClickListener() {
                @Override
                public void onCancel(View view) {
                }

                @Override
                public void onConfirm(View view) {
                    callPhone(mContext, mNumber);
                }
            });
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so the
     * user still has to press call. A null activity or an empty number makes this return silently.
     */
    public static void callPhone(Activity activity, String phone) {
        if (activity != null && !StringUtils.isEmpty(phone)) {
            Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            activity.startActivity(intentPhone);
        }
    }

    /**
     * A null request does nothing and the callback is never invoked. On success the UserInfo
     * singleton is filled before the caller's callback runs, so the callback can read the new user
     * state.
     */
    public static void getLogin(final LoginRequest loginRequest, final ResultCallback<LoginResponse> callback) {
        if (loginRequest != null) {
            ApiClient.getLogin(loginRequest, new ResultCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response) {
                    UserInfo.getInstance().setIsLogin(true);
                    // Prefers the login type reported by the server and falls back to the type the
                    // request was sent with.
                    if (response.getLoginType() != null) {
                        UserInfo.getInstance().setLoginType(response.getLoginType());
                    } else {
                        UserInfo.getInstance().setLoginType(loginRequest.getLoginType());
                    }
                    UserInfo.getInstance().setLoginName(loginRequest.getLoginName());
                    // The credential is copied from the request, not the response, so UserInfo
                    // holds whatever password or token the caller logged in with.
                    UserInfo.getInstance().setPassword(loginRequest.getPasswordOrToken());
                    UserInfo.getInstance().setNickName(response.getNickName());
                    UserInfo.getInstance().setAvatarUrl(response.getAvatarUrl());
                    UserInfo.getInstance().setUserId(response.getUserId());
                    UserInfo.getInstance().setToken(response.getToken());
                    //刷新TIM_UserSig
                    UserInfo.getInstance().setTimUserSig(null);
                    // Together with the cleared user sig above, this marks the chat session as not
                    // logged in for the account that just signed in.
                    UserInfo.getInstance().setLoginTim(false);


                    // The mobile number is taken from the login name only for mobile logins; other
                    // login types leave the stored mobile until refreshUserInfo sets it.
                    if (loginRequest.getLoginType() == LoginOrRegistType.mobile) {
                        UserInfo.getInstance().setMobile(loginRequest.getLoginName());
                    }
                    // The saved copy has no sign. getLoginExpire later loads this saved request
                    // and passes it straight back into getLogin.
                    loginRequest.setSign(null);
                    TasksUtils.saveDataToSpAsyn("SharedKeyLoginRequest", loginRequest);
                    // The user id is turned into text by string concatenation, so a null id is
                    // reported as "null".
                    StatConfig.setCustomUserId(AppContext.getContext(), response.getUserId() + "");
                    // This call is fire-and-forget. The caller's onSuccess below usually runs
                    // before the profile data arrives.
                    refreshUserInfo();
                    // These flags tell the cart and profile screens to reload the next time they
                    // check.
                    TransferRefresh.getInstance().setRefreshCart2(true);
                    TransferRefresh.getInstance().setRefreshProfile(true);
                    DoctorHelper.getInstance().initDoctorList();
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    if (callback != null) {
                        callback.onFailure(errMsg);
                    }
                }
            });
        }
    }

    /**
     * 更新用户个人信息
     */
    public static void refreshUserInfo() {
        refreshUserInfo(null);
    }

    /**
     * On success, copies balances, coupons, points and profile fields into UserInfo and then
     * forwards the response. On failure UserInfo is left untouched and only the error is
     * forwarded. A null callback is allowed.
     */
    public static void refreshUserInfo(final ResultCallback<UserInfoResponse> callback) {
        ApiClient.getUserInfo(new ResultCallback<UserInfoResponse>() {
            @Override
            public void onSuccess(UserInfoResponse response) {
                UserInfo.getInstance().setCoupons(response.getUnuseCouponCount());
                UserInfo.getInstance().setPoint(response.getPoint());
                UserInfo.getInstance().setMoney(response.getMoney());
                UserInfo.getInstance().setCoupons(response.getUnuseCouponCount());
                UserInfo.getInstance().setWithdrawMoney(response.getWithdrawMoney());
                UserInfo.getInstance().setAvatarUrl(response.getAvator());
                UserInfo.getInstance().setHasWithdrawPwd(response.getHasWithdrawPwd());
                UserInfo.getInstance().setMobile(response.getMobile());
                UserInfo.getInstance().setNickName(response.getNickName());
                UserInfo.getInstance().setGenderType(response.getGender());
                // The login name is overwritten with the mobile only when the server returns one,
                // so an account without a mobile keeps the name set by getLogin.
                if (response.getMobile() != null) {
                    UserInfo.getInstance().setLoginName(response.getMobile());
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    /**
     * Logs in again with the saved credentials, then resends the original message with the
     * original callback. If any argument is null, nothing happens and the callback is never
     * called. The request's sign, timestamp and message id are cleared first, so the resend does
     * not carry the old values. Example: a saved request with a name and a token leads to
     * getLogin; if that succeeds, the request is posted again. A missing name or token fails at
     * once with the LoginExpire message.
     */
    public static void getLoginExpire(final MessageType msgType, final RequestMessage requestMsg, final ResultCallback callback) {
        if (msgType != null && requestMsg != null && callback != null) {
            requestMsg.setSign(null);
            requestMsg.setTimestamp(null);
            requestMsg.setMsgId(null);
            TasksUtils.getDataFromSpAsyn("SharedKeyLoginRequest", new Callback<LoginRequest>() {
                @Override
                public void onCallback(LoginRequest request) {
                    if (request != null
                            && !StringUtils.isEmpty(request.getLoginName())
                            && !StringUtils.isEmpty(request.getPasswordOrToken())) {
                        getLogin(request, new ResultCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse response) {
                                OkHttpRequestor.getInstance().post(msgType, requestMsg, callback);
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                callback.onFailure(errMsg);
                            }
                        });
                    } else {
                        callback.onFailure(ErrorMsg.LoginExpire.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Passes no position and no type, so the cache key used in getAdInfos ends in "null".
     */
    public static void getAllAdInfos(ResultCallback<GetAdInfoResponse> callback) {
        getAdInfos(null, null, callback);
    }
    /**
     * Filters by banner type but not by position. Because the type is not part of the cache key,
     * this shares its key with getAllAdInfos.
     */
    public static void getTypeAdInfos(AdBannerType type,ResultCallback<GetAdInfoResponse> callback){
        getAdInfos(null,type,callback);
    }

    /**
     * The cache key is the GetAdInfos message name followed by the position. For example, position
     * "home" gives "GetAdInfoshome", and a null position gives "GetAdInfosnull".
     */
    public static void getAdInfos(final String position, final AdBannerType type, final ResultCallback<GetAdInfoResponse> resultCallback) {
        ApiClient.getGetAdInfos(position, type, new ResultCallback<GetAdInfoResponse>() {

            @Override
            public String getCacheKey() {
                return MessageType.GetAdInfos.name() + position;
            }

            @Override
            public void onSuccess(GetAdInfoResponse response) {
                // The ad map is written into a static field of the home fragment before the caller
                // is told, so the fragment can read it even when resultCallback is null.
                AirStoreHomeFragment.mAdInfoMapVo = response.getAdInfoVo();
                if (resultCallback != null) {
                    resultCallback.onSuccess(response);
                }
            }

            // Failures are dropped, so resultCallback is never called when the request fails.
            @Override
            public void onFailure(String errMsg) {
            }
        });
    }

    /**
     * Same as the full overload with no listener.
     */
    public static void AddShoppingCart(Context context, ProductVo vo, boolean showDialog) {
        AddShoppingCart(context, vo, null, showDialog);
    }

    /**
     * Defaults to showing the wait dialog and the success toast, with no listener.
     */
    public static void AddShoppingCart(Context context, ProductVo vo) {
        AddShoppingCart(context, vo, null, true);
    }

    /**
     * If the user is not logged in, this opens the login screen and sends no request. When
     * showDialog is true the context must be a BaseActivity, because the wait dialog is shown
     * through a cast. The success toast appears only with showDialog, but the error toast always
     * appears. After success the listener runs and the cart is flagged for reload.
     */
    public static void AddShoppingCart(final Context context, final ProductVo vo, final OnAddCartClickListener listener, final boolean showDialog) {
        if (!UserInfo.getInstance().isLogin()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else {
            if (showDialog) {
                ((BaseActivity) context).showWaitDialog();
            }
            ApiClient.getAddShoppingCart(vo.getProductCode(), vo.getSellerNo(), vo.getSellerStoreId(), new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage message) {
                    if (showDialog) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Utils.showToast("已添加到购物车");
                    }
                    if (listener != null) {
                        listener.onAddCartClick();
                    }
                    TransferRefresh.getInstance().setRefreshCart2(true);
                }

                @Override
                public void onFailure(String errMsg) {
                    if (showDialog) {
                        ((BaseActivity) context).dismissWaitDialog();
                    }
                    Utils.showToast(errMsg);
                }
            });
        }
    }

    /**
     * 订单确认收货
     */
    public static void getConfirmOrder(final Context context, final Long orderNo, final ResultCallback<ResponseMessage> callback) {
        // Sends the request only after the user confirms. Cancelling never calls the callback. The
        // callback must not be null, because both results call it without a check.
        DialogUtil.showDialog(context, "是否确认收货？", new OnDialogClickListener() {
            @Override
            public void onCancel(View view) {
            }

            @Override
            public void onConfirm(View view) {
                ((BaseActivity) context).showWaitDialog();
                ApiClient.getConfirmOrder(orderNo, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage response) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Utils.showToast("收货成功");
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Utils.showToast(errMsg);
                        callback.onFailure(errMsg);
                    }
                });
            }
        });
    }

    /**
     * 取消订单
     */
    public static void getCancelOrder(final Context context, final MessageType messageType, final Long orderNo, final ResultCallback<ResponseMessage> callback) {
        // Works like getConfirmOrder, but also reloads UserInfo after a successful cancel so
        // balances and coupons reflect the cancelled order. Cancelling the dialog leaves the
        // callback uncalled.
        DialogUtil.showDialog(context, "是否取消订单？", new OnDialogClickListener() {
            @Override
            public void onCancel(View view) {
            }

            @Override
            public void onConfirm(View view) {
                ((BaseActivity) context).showWaitDialog();
                ApiClient.getCancelOrder(messageType, orderNo, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage response) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Utils.showToast("取消订单成功！");
                        callback.onSuccess(response);
                        refreshUserInfo();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Utils.showToast(errMsg);
                        callback.onFailure(errMsg);
                    }
                });

            }
        });
    }

    /**
     * Does nothing unless both the order number and the amount are non-null. The single order
     * number is wrapped in a list, because the pay API and goPayZeroOrder both take lists.
     * Example: an amount of 0 goes to the zero-amount flow with no payment screen. An amount of
     * 1250 requests a pay order and opens OrderPayActivity with the returned pay order number,
     * PayMoney 1250 and isOrderList set to true.
     */
    public static void goPayOrder(final Context context, Long payOrderNo, final Integer payMoney) {
        if (payOrderNo != null && payMoney != null) {
            final List<Long> list = new ArrayList<>();
            list.add(payOrderNo);
            if (payMoney == 0) {
                goPayZeroOrder(context, list);
            } else {
                ((BaseActivity) context).showWaitDialog();
                ApiClient.getGoPayOrder(list, new ResultCallback<GoPayResponse>() {
                    @Override
                    public void onSuccess(GoPayResponse response) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra("PayOrderNo", response.getPayOrderNo());
                        intent.putExtra("PayMoney", payMoney);
                        intent.putExtra("isOrderList", true);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ((BaseActivity) context).dismissWaitDialog();
                        Utils.showToast("对不起，获取支付订单失败");
                    }
                });
            }
        }
    }

    /**
     * Sends the installed version code. If the activity is already finishing, onNoUpdate is called
     * instead of showing a dialog. A failed request also ends in onNoUpdate, so the caller always
     * receives one outcome. Null arguments skip everything.
     */
    public static void getCheckAppVersion(final Activity mContext, final OnCallBackUpdate onCallBackUpdate) {
        if (mContext != null && onCallBackUpdate != null) {
            ApiClient.getCheckAppVersion(SystemUtils.getVerCode(mContext), new ResultCallback<CheckAppVersionResponse>() {
                @Override
                public void onSuccess(CheckAppVersionResponse response) {
                    KLog.json("CheckAppVersionResponse = " + JsonUtils.toJson(response));
                    if (!mContext.isFinishing()) {
                        showpUpdateDialog(mContext, response, onCallBackUpdate);
                    } else {
                        onCallBackUpdate.onNoUpdate();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    onCallBackUpdate.onNoUpdate();
                }
            });
        }
    }

    /**
     * A forced update offers exit or upgrade, and both the exit button and cancelling the download
     * call onExit. An optional update offers ignore or upgrade, and both paths call onCancle. In
     * either case the download comes from a fixed URL into "/sdcard/Download/", and confirming the
     * download dialog does nothing here.
     */
    private static void showpUpdateDialog(final Activity mContext, final CheckAppVersionResponse response, final OnCallBackUpdate onCallBackUpdate) {
        if (response.getIsForceUpdate() != null && Bool.TRUE == response.getIsForceUpdate()) {
            DialogUtil.showDialog(mContext, "发现重要更新", response.getReleaseNote(), "退出", "升级", new OnDialogClickListener() {
                @Override
                public void onCancel(View view) {
                    onCallBackUpdate.onExit();
                }

                @Override
                public void onConfirm(View view) {
                    DialogUtil.showDownloaUpdatedDialog(mContext, NetConfig.GET_LASTE_STVER_APP_URL, "/sdcard/Download/", baseFileName(response.getFileName()), new OnDialogClickListener() {
                                @Override
                                public void onCancel(View view) {
                                    ToastUtils.show(mContext, "已取消下载");
                                    onCallBackUpdate.onExit();
                                }

                                @Override
                                public void onConfirm(View view) {

                                }
                            }
                    );
                }
            });
        } else {
            DialogUtil.showDialog(mContext, "发现新版本", response.getReleaseNote(), "忽略", "升级", new OnDialogClickListener() {
                @Override
                public void onCancel(View view) {
                    onCallBackUpdate.onCancle();
                }

                @Override
                public void onConfirm(View view) {
                    DialogUtil.showDownloaUpdatedDialog(mContext, NetConfig.GET_LASTE_STVER_APP_URL, "/sdcard/Download/", baseFileName(response.getFileName()), new OnDialogClickListener() {
                        @Override
                        public void onCancel(View view) {
                            Utils.showToast("已取消下载");
                            onCallBackUpdate.onCancle();
                        }

                        @Override
                        public void onConfirm(View view) {

                        }
                    });

                }
            });
        }
    }

    /**
     * Keeps only the last path segment, so the download is always saved directly in the chosen
     * folder. Example: "apk/v2/app.apk" becomes "app.apk". A null name stays null.
     */
    private static String baseFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Shows the notice when no id has been stored yet or when the stored id differs from the new
     * one, and only if the notice has a URL. The id is saved before the screen opens, so the same
     * notice is not shown again. If the URL is empty, the id is not saved, so the notice is
     * checked again next time. The page URL is the remote image base, a slash, and the notice
     * path. Failures are ignored.
     */
    public static void getNewSystemNotice(final Context mContext) {
        ApiClient.getNewSystemNotice(new ResultCallback<GetNewSystemNoticeResponse>() {
            @Override
            public void onSuccess(final GetNewSystemNoticeResponse response) {
                TasksUtils.getDataFromSpAsyn("SharedKeyNoticeId", new Callback<String>() {
                    @Override
                    public void onCallback(String s) {
                        if (StringUtils.isEmpty(s) || !s.equals(response.getNoticeId())) {
                            if (!StringUtils.isEmpty(response.getNoticeUrl())) {
                                TasksUtils.saveDataToSpAsyn("SharedKeyNoticeId", response.getNoticeId());
                                Intent intent = new Intent(mContext, SystemNoticeActivity.class);
                                intent.putExtra("WebUrl", NetConfig.REMOTE_IMAGE_URL + "/" + response.getNoticeUrl());
                                intent.putExtra("WebTitle", "系统公告");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errMsg) {
            }
        });
    }

    /**
     * The context must be a BaseActivity because of the wait dialog. Product shares also show a QR
     * code holding the JSON of a scan request built from the current user id and the product code.
     * Other share types show no QR code.
     */
    public static void shareContent(final Context mContext, final UmengShare umSocialShare, final ShareType shareType, final String keyId, final String productCode) {
        ((BaseActivity) mContext).showWaitDialog();
        ApiClient.getShareContent(shareType, keyId, productCode, null, new ResultCallback<GetShareContentResponse>() {
            @Override
            public void onSuccess(GetShareContentResponse response) {
                ((BaseActivity) mContext).dismissWaitDialog();
                umSocialShare.shareContent(response.getContent(), response.getTheme(), response.getImgUrl(), response.getShareUrl());
                switch (shareType) {
                    case Product:
                        ScanRequest request = new ScanRequest();
                        request.scanProduct(UserInfo.getInstance().getUserId(), productCode);
                        umSocialShare.showQrCode(JsonUtils.toJson(request),"扫一扫，加入购物车");
                        break;
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ((BaseActivity) mContext).dismissWaitDialog();
                Utils.showToast(errMsg);
            }
        });
    }

    /**
     * Fills the chat item with the product's code, name and sales price converted by fenToYuan,
     * with a "¥" prefix. The image and URL slots carry the activityCode and productCode arguments
     * as given. The chat opens on the application context.
     */
    public static void startXiaoNengProductDetail(ProductVo productVo,String activityCode,String productCode) {
        ChatParamsBody chatparams = new ChatParamsBody();
        chatparams.itemparams.goods_id = productVo.getProductCode();
        chatparams.itemparams.goods_name = productVo.getProductName();
        chatparams.itemparams.goods_price = "¥" + Utils.fenToYuan(productVo.getProductSalesPrice());
        chatparams.itemparams.goods_image = activityCode;
        chatparams.itemparams.goods_url = productCode;
        Ntalker.getInstance().startChat(AppContext.getContext(), "YOUR_XIAONENG_SETTING_ID", "在线客服", null, null, chatparams);
    }

    /**
     * Any change to 0 is pushed back to 1, and setRating calls the listener again with 1, which
     * stops there. The check ignores fromUser, so a 0 set in code is raised too. This replaces any
     * listener already on the bar.
     */
    public static void setRatingBarMinAtOne(RatingBar ratingBar) {
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0) {
                    ratingBar.setRating(1);
                }
            }
        });
    }

    /**
     * A null unit or a null jump type does nothing, and unknown types fall to default and do
     * nothing. A product jump builds a ProductVo that holds only the product code taken from the
     * target value. Exceptions are caught and printed, so a failed launch does not crash the
     * caller.
     */
    public static void setAdJumpType(Context context, AdInfoUnit unit) {
        if (unit != null) {
            AdJumpType adJumpType = unit.getJumpType();
            if (adJumpType != null) {
                try {
                    switch (adJumpType) {
                        case web_url:
                            Intent intent = new Intent(context, WebBrowerActivity.class);
                            intent.putExtra("WebUrl", unit.getJumpTargetValue());
                            intent.putExtra("WebTitle", unit.getName());
                            intent.putExtra("WebSnippet", unit.getSnippet());
                            intent.putExtra("WebImage", unit.getImgSrc());
                            intent.putExtra("isShowShare", true);
                            context.startActivity(intent);
                            break;
                        case act_promotion://促销
                            context.startActivity(new Intent(context, PromoActiveListActivity.class));
                            break;
                        case act_flashsale://秒杀
                            context.startActivity(new Intent(context, FlashSalesActivity.class));
                            break;
                        case product_detail:
                            ProductVo productVo = new ProductVo();
                            productVo.setProductCode(unit.getJumpTargetValue());
                            Intent productIntent = new Intent(context, MedicineDetailsActivity.class);
                            productIntent.putExtra("ProductVo", productVo);
                            context.startActivity(productIntent);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or empty list only shows an error toast. The dialog's cancel text is empty, and the
     * pay request is sent only on confirm. On success the existing order list screen is finished
     * and a new one opens on the Undeliver status. The current BaseActivity then finishes, so the
     * user lands on the fresh list. The pay response itself is not read.
     */
    public static void goPayZeroOrder(final Context context, final List<Long> orderNoList) {
        if (orderNoList == null || orderNoList.isEmpty()) {
            Utils.showToast("订单错误");
        } else {
            DialogUtil.showDialog(context, "提示", "0元订单 无需支付\n小二已通知卖家发货", "", "知道了", new OnDialogClickListener() {
                @Override
                public void onCancel(View view) {
                }
                @Override
                public void onConfirm(View view) {
                    ((BaseActivity) context).showWaitDialog();
                    ApiClient.getGoPayOrder(orderNoList, new ResultCallback<GoPayResponse>() {
                        @Override
                        public void onSuccess(GoPayResponse response) {
                            ((BaseActivity) context).dismissWaitDialog();
                            UIHelper.refreshUserInfo();
                            Utils.showToast("恭喜您，支付成功！");
                            // Closes any open order list first so that the list started below is
                            // the only one.
                            ActivityManager.getAppManager().finishActivity(MyOrderListActivity.class);
                            Intent intent = new Intent(context, MyOrderListActivity.class);
                            intent.putExtra("OrderStatus", OrderStatus.Undeliver.name());
                            context.startActivity(intent);
                            ((BaseActivity) context).finish();
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            ((BaseActivity) context).dismissWaitDialog();
                            Utils.showToast("支付失败");
                        }
                    });
                }
            });
        }
    }

    /**
     * If the doctor is null, the request is still sent, with a null doctor number. Both results
     * are ignored, so the caller gets no feedback.
     */
    public static void getCancleDoctor(DoctorDeptVo doctorDeptVo){
        Long doctorNo = null;
        if (doctorDeptVo != null) {
            doctorNo = doctorDeptVo.getUserNo();
        }
        ApiClient.getHangUpDocPhone(UserInfo.getInstance().getUserId(), doctorNo, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage response) {

            }

            @Override
            public void onFailure(String errMsg) {

            }
        });
    }
}
