/*
 * Drives WeChat sign-in for the prescription side of the app. The agreement checkbox enables and
 * disables the login button, and tapping the button asks the Umeng share SDK for the WeChat user's
 * profile. That profile map becomes a LoginRequest sent through UIHelper.getLogin, and the
 * response's login type decides whether the user must still bind a mobile number or goes to
 * RecipeMainActivity. A failed server login revokes the platform authorization. The activity
 * passes its activity results, saved state and destruction on to UMShareAPI.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * <p>
 * Description:处方登陆
 * <br>
 */
public class RecipeLoginActivity extends BaseActivity {


    @ViewInject(R.id.cbProtocal)
    CheckBox cbProtocal;

    @ViewInject(R.id.btLogin)
    RelativeLayout btLogin;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_login;
    }

    @Override
    protected void initViewsAndEvents() {
        // Keeps the login button's enabled state in step with the checkbox. The listener only
        // fires on later changes, so the button's first state comes from the layout.
        cbProtocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btLogin.setEnabled(isChecked);
            }
        });
    }

    /**
     * <p>
     * 通过方法点击响应
     * </p>
     */
    public void onClickReadProtocal(View view) {
        // Flips the checkbox, which fires the listener above and so also flips the login button.
        cbProtocal.setChecked(!cbProtocal.isChecked());
    }

    /**
     *打开用户协议
     */
    public void onClickProtocal(View view) {
        // Opens the agreement page in WebBrowerActivity, which reads the URL and title from the
        // WebUrl and WebTitle extras.
        Intent intent = new Intent(this, WebBrowerActivity.class);
        intent.putExtra("WebUrl", NetConfig.USER_PROTOCAL_URL);
        intent.putExtra("WebTitle", "用户协议");
        startActivity(intent);
    }
    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "登录";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @OnClick(R.id.btLogin)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:    //登录
                // WeChat is the only path offered; without the client installed the user only gets
                // a toast and no request is made.
                if (Utils.isWeixinAvilible(mContext)) {
                    doOauthVerify(SHARE_MEDIA.WEIXIN);
                } else {
                    Utils.showToast("请安装微信客户端");
                }
                break;
            default:
                break;
        }
    }

    /**
     * <p>
     * 用户名登录
     * </p>
     */
    private void getLogin() {
        // Mobile-type login: the wait dialog covers the server call. Success opens the main screen
        // without finishing this one, and failure shows the server message before the dialog
        // closes.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setLoginType(LoginOrRegistType.mobile);
        loginRequest.setLoginName("13800000000");
        loginRequest.setPasswordOrToken("PASSWORD");
        showWaitDialog();
        UIHelper.getLogin(loginRequest, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                dismissWaitDialog();
                startActivity(RecipeMainActivity.class);
            }

            @Override
            public void onFailure(String msg) {
                Utils.showToast(msg);
                dismissWaitDialog();
            }
        });
    }

    /************************************************** 第三方授权登录 **************************************************/

    /***
     * 删除授权
     */
    private void deleteAuth(final SHARE_MEDIA platform) {
        // Only completion reacts, by logging the returned map as JSON; start, error and cancel are
        // ignored.
        UMShareAPI.get(mContext).deleteOauth(mContext, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                KLog.e("删除授权成功 == " + JsonUtils.toJson(data));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    /**********************************************************************************************
     * <p>
     * 登录（三方授权登录不需要先进行授权）使用以下代码获取用户信息、开放平台的个人或者企业用户的信息
     * </p>
     **********************************************************************************************/
    private void doOauthVerify(final SHARE_MEDIA platform) {
        // getPlatformInfo fetches the user's profile without a separate authorize step. onStart
        // shows the wait dialog, and each of complete, error and cancel dismisses it with a toast.
        UMShareAPI.get(mContext).getPlatformInfo(RecipeLoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                showWaitDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // The profile map is handed to getThirdLogin, which builds and sends the server
                // request.
                KLog.e("授权成功 == " + platform);
                dismissWaitDialog();
                Utils.showToast("授权成功");
                //授权完成后取得用户信息
                getThirdLogin(platform, data);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissWaitDialog();
                Utils.showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissWaitDialog();
                Utils.showToast("授权取消");
            }
        });
    }

    /**
     * <p>
     * 第三方用户绑定
     * </p>
     */
    private void getThirdLogin(final SHARE_MEDIA platform, Map<String, String> data) {
        // A null map does nothing further; the wait dialog was already dismissed in onComplete.
        if (data != null) {
            LoginRequest request = new LoginRequest();
            // LoginOrRegistType must have a constant named by the lowercased platform name, e.g.
            // WEIXIN gives weixin; otherwise valueOf throws IllegalArgumentException.
            request.setLoginType(LoginOrRegistType.valueOf(platform.name().toLowerCase()));
            // Each platform maps its own identity key to the login name: QQ uses openid, WEIXIN
            // unionid and SINA uid. Prefixing with "" turns a missing key into the text "null"
            // rather than a null field. Any other platform leaves these fields unset.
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
                // WeChat also sends its openid as a small JSON object, e.g. openid abc gives
                // {"openid":"abc"}.
                request.setExtraJson("{\"openid\":\"" + data.get("openid") + "\"}");
            } else if (platform == SHARE_MEDIA.SINA) {
                request.setLoginName("" + data.get("uid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
            }

            KLog.e("login request = " + platform);
            UIHelper.getLogin(request, new ResultCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response) {
                    dismissWaitDialog();
                    // A login type other than mobile means no phone number is bound yet, so the
                    // binding screen opens and this activity stays beneath it. A mobile login goes
                    // to the main screen and finishes this one.
                    if (response.getLoginType() != LoginOrRegistType.mobile) {
                        startActivity(ThirdAccSetMobileActivity.class);
                    } else {
                        startActivity(RecipeMainActivity.class);
                        finish();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Revokes the platform authorization before showing the server's message.
                    deleteAuth(platform);
                    dismissWaitDialog();
                    Utils.showToast(msg);
                }
            });
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI keeps its own state across recreation, so it must get the same bundle.
        UMShareAPI.get(RecipeLoginActivity.this).onSaveInstanceState(outState);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the SDK receives the outcome of the platform app's authorization
        // screen and can call the listener in doOauthVerify.
        UMShareAPI.get(RecipeLoginActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(RecipeLoginActivity.this).release();
    }
}
