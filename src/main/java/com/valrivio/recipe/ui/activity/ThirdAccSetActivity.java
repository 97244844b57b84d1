/*
 * Lets the logged-in mobile account bind or unbind its WEIXIN, QQ and SINA third-party logins. The
 * bound state lives in three boolean flags, filled from a third-party account list that is either
 * passed in the Intent or fetched through ApiClient. setUIDisplay redraws each platform's icon,
 * label and colour from those flags. A click on an unbound platform runs share-SDK authorization
 * in doOauthVerify, and getThirdBind sends the result to the server as a bind request. A click on
 * a bound platform asks for confirmation in a dialog and then calls the unbind API; each
 * successful reply changes only the matching flag and redraws.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ToastUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.user.MobileAccBindThirdAccRequest;
import com.valrivio.recipe.entity.message.client.user.QueryUserThirdAccListResponse;
import com.valrivio.recipe.entity.message.vo.UserThirdAccVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * 第三方账号绑定
 */
public class ThirdAccSetActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tvWeichat)
    private TextView tvWeichat;
    @ViewInject(R.id.ivWeichat)
    private ImageView ivWeichat;
    @ViewInject(R.id.tvQQ)
    private TextView tvQQ;
    @ViewInject(R.id.ivQQ)
    private ImageView ivQQ;
    @ViewInject(R.id.tvWeibo)
    private TextView tvWeibo;
    @ViewInject(R.id.ivWeibo)
    private ImageView ivWeibo;

    /**
     * Bound state per platform, changed only by setUserThirdAccount and the bind and unbind
     * success callbacks, and read by setUIDisplay.
     */
    private boolean isBindWeichat;
    private boolean isBindQQ;
    private boolean isBindWeibo;
    /**
     * Set either from the Intent extra or from the fetch result.
     */
    private QueryUserThirdAccListResponse mUserThirdAccListResponse; //第三方账户列表集合

    @Override
    protected int getLayoutId() {
        return R.layout.activity_third_account;
    }

    @Override
    protected void initViewsAndEvents() {
        mUserThirdAccListResponse = (QueryUserThirdAccListResponse) getIntent().getSerializableExtra("QueryUserThirdAccListResponse");
        // A list serialized into the Intent by the caller skips the network round trip; otherwise
        // it is fetched.
        if (mUserThirdAccListResponse != null) { //本地已经缓存不在请求接口
            setUserThirdAccount(mUserThirdAccListResponse.getVoList());
        } else {
            getQueryUserThirdAccList();
        }
    }

    private void getQueryUserThirdAccList() {
        // Both callbacks dismiss the wait dialog, so either outcome closes it.
        showWaitDialog();
        ApiClient.getQueryUserThirdAccList(new ResultCallback<QueryUserThirdAccListResponse>() {
            @Override
            public void onSuccess(QueryUserThirdAccListResponse response) {
                dismissWaitDialog();
                mUserThirdAccListResponse = response;
                setUserThirdAccount(response.getVoList());
            }

            @Override
            public void onFailure(String code) {
                // On failure setUIDisplay never runs, so the views keep the images and texts from
                // the layout.
                dismissWaitDialog();
                Utils.showToast(code);
            }
        });
    }

    /**
     * Marks each platform found in the list as bound. Flags are only raised here, never cleared,
     * so a type missing from the list keeps its current value (false on a fresh activity). For
     * example, a list with one weixin entry and one sina entry sets isBindWeichat and isBindWeibo
     * and leaves isBindQQ false.
     */
    private void setUserThirdAccount(List<UserThirdAccVo> voList) {
        if (voList != null && !voList.isEmpty()) {
            for (UserThirdAccVo vo : voList) {
                // Null entries and entries without a login type are skipped, and login types with
                // no case here are ignored.
                if (vo != null && vo.getLoginType() != null) {
                    switch (vo.getLoginType()) {
                        case weixin:
                            isBindWeichat = true;
                            break;
                        case qq:
                            isBindQQ = true;
                            break;
                        case sina:
                            isBindWeibo = true;
                            break;
                    }
                }
            }
            setUIDisplay();
        } else {
            // An empty or null list still redraws, which shows every platform whose flag is not
            // already set as unbound.
            setUIDisplay();
        }
    }

    /**
     * For each platform, the flag picks the coloured or greyed icon, the bound or unbound label,
     * and the darker or lighter text colour.
     */
    private void setUIDisplay() {
        ivWeichat.setImageResource(isBindWeichat ? R.drawable.login_btn_wechat : R.drawable.login_btn_wechat_disable);
        tvWeichat.setText(isBindWeichat ? "已绑定" : "未绑定");
        tvWeichat.setTextColor(mContext.getResources().getColor(isBindWeichat ? R.color.color_424242 : R.color.color_808080));

        ivQQ.setImageResource(isBindQQ ? R.drawable.login_btn_qq : R.drawable.login_btn_qq_disable);
        tvQQ.setText(isBindQQ ? "已绑定" : "未绑定");
        tvQQ.setTextColor(mContext.getResources().getColor(isBindQQ ? R.color.color_424242 : R.color.color_808080));

        ivWeibo.setImageResource(isBindWeibo ? R.drawable.login_btn_weibo : R.drawable.login_btn_weibo_disable);
        tvWeibo.setText(isBindWeibo ? "已绑定" : "未绑定");
        tvWeibo.setTextColor(mContext.getResources().getColor(isBindWeibo ? R.color.color_424242 : R.color.color_808080));
    }

    /**
     * The three buttons share this handler: a bound platform leads to the unbind dialog, an
     * unbound one to authorization.
     */
    @OnClick({R.id.btWeichat, R.id.btQQ, R.id.btWeibo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btWeichat:
                if (isBindWeichat) {
                    showUnBindDialog(LoginOrRegistType.weixin);
                } else {
                    // WEIXIN and QQ authorization first check that the client app is installed;
                    // without it, only a toast is shown.
                    if (Utils.isWeixinAvilible(mContext)) {
                        doOauthVerify(SHARE_MEDIA.WEIXIN);
                    } else {
                        Utils.showToast("请安装微信客户端");
                    }
                }
                break;
            case R.id.btQQ:
                if (isBindQQ) {
                    showUnBindDialog(LoginOrRegistType.qq);
                } else {
                    if (Utils.isQQClientAvailable(mContext)) {
                        doOauthVerify(SHARE_MEDIA.QQ);
                    } else {
                        Utils.showToast("请安装完整版QQ客户端");
                    }
                }
                break;
            case R.id.btWeibo:
                if (isBindWeibo) {
                    showUnBindDialog(LoginOrRegistType.sina);
                } else {
                    // SINA authorization starts without a client check.
                    doOauthVerify(SHARE_MEDIA.SINA);
                }
                break;
        }
    }

    private void showUnBindDialog(final LoginOrRegistType loginOrRegistType) {
        // The prompt embeds the type's getMemo text. Cancelling does nothing; confirming unbinds
        // using the mobile number held by UserInfo.
        DialogUtil.showDialog(mContext, "您是否要解除" + loginOrRegistType.getMemo() + "绑定？", new OnDialogClickListener() {
            @Override
            public void onCancel(View v) {
            }

            @Override
            public void onConfirm(View v) {
                getThirdAccountUnBindMobile(UserInfo.getInstance().getMobile(), loginOrRegistType);
            }
        });
    }

    /**
     * The reply body is not inspected, so any success clears that type's flag and redraws. A
     * failure shows the code as a toast and keeps the flag.
     */
    private void getThirdAccountUnBindMobile(String mobileNo, final LoginOrRegistType loginOrRegistType) {
        showWaitDialog();
        ApiClient.getThirdAccountUnBindMobile(mobileNo, loginOrRegistType, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage responseData) {
                dismissWaitDialog();
                switch (loginOrRegistType) {
                    case weixin:
                        isBindWeichat = false;
                        break;
                    case qq:
                        isBindQQ = false;
                        break;
                    case sina:
                        isBindWeibo = false;
                        break;
                }
                setUIDisplay();
            }

            @Override
            public void onFailure(String code) {
                dismissWaitDialog();
                Utils.showToast(code);
            }
        });

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "第三方账号绑定";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    /**
     * 授权。如果授权成功，则获取用户信息
     */
    private void doOauthVerify(final SHARE_MEDIA platform) {
        // getPlatformInfo authorizes and returns the user's profile map. onStart opens the wait
        // dialog, and each of the other three callbacks closes it.
        UMShareAPI umShareAPI = UMShareAPI.get(mContext);
        umShareAPI.getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showWaitDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                KLog.e("授权成功 == " + platform);
                dismissWaitDialog();
                ToastUtils.show(mContext, "授权成功");
                // Binding starts only after authorization completes; error and cancel just show a
                // toast.
                getThirdBind(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable t) {
                dismissWaitDialog();
                ToastUtils.show(mContext, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                dismissWaitDialog();
                ToastUtils.show(mContext, "授权取消");
            }
        });
    }

    /**
     * 三方授权结果
     */
    private void getThirdBind(final SHARE_MEDIA platform, Map<String, String> data) {
        // A null map ends the flow after the authorization toast, with no bind request.
        if (data != null) {
            MobileAccBindThirdAccRequest request = new MobileAccBindThirdAccRequest();
            // Lower-casing the SDK enum name gives the LoginOrRegistType constant: WEIXIN becomes
            // weixin, QQ becomes qq, SINA becomes sina. A name with no matching constant would
            // make valueOf throw IllegalArgumentException.
            request.setLoginType(LoginOrRegistType.valueOf(platform.name().toLowerCase())); //登录类型
            request.setMobileNo(UserInfo.getInstance().getMobile());
            // The user id comes from a different key per platform: openid for QQ, unionid for
            // WEIXIN, uid for SINA. Nickname, avatar and token share keys. The "" + prefix turns a
            // missing value into the text "null" rather than a null reference.
            if (platform == SHARE_MEDIA.QQ) {
                request.setLoginName("" + data.get("openid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                request.setLoginName("" + data.get("unionid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
                // WEIXIN also sends its openid inside a hand-built one-field JSON object, for
                // example {"openid":"abc"}.
                request.setExtraJson("{\"openid\":\"" + data.get("openid") + "\"}");
            } else if (platform == SHARE_MEDIA.SINA) {
                request.setLoginName("" + data.get("uid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
            }
            KLog.e("MobileAccBindThirdAccRequest request = " + platform);
            // Success raises only this platform's flag, shows a per-platform toast and redraws;
            // failure toasts the code.
            ApiClient.getMobileAccBindThirdAcc(request, new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage responseData) {
                    dismissWaitDialog();
                    if (platform == SHARE_MEDIA.QQ) {
                        isBindQQ = true;
                        Utils.showToast("绑定QQ成功");
                    } else if (platform == SHARE_MEDIA.WEIXIN) {
                        isBindWeichat = true;
                        Utils.showToast("绑定微信成功");
                    } else if (platform == SHARE_MEDIA.SINA) {
                        isBindWeibo = true;
                        Utils.showToast("绑定微博成功");
                    }
                    setUIDisplay();
                }

                @Override
                public void onFailure(String code) {
                    dismissWaitDialog();
                    Utils.showToast(code);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the share SDK keep its own authorization state when the activity is recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization through a client app returns here as an activity result, and the SDK needs
        // it to fire the UMAuthListener callbacks set in doOauthVerify.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the share SDK drop what it holds for this activity.
        UMShareAPI.get(this).release();
    }
}
