/*
 * Signs the user in either with a mobile number and password or through a third-party account
 * authorised via UMShareAPI. On start it prefills the mobile field from a login request saved in
 * shared preferences, but only one of mobile type. The third-party path runs doOauthVerify, then
 * getThirdLogin, which maps the platform's profile fields into a LoginRequest, then
 * UIHelper.getLogin. The lifecycle overrides pass saved state and activity results on to
 * UMShareAPI and release it when the screen is destroyed.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ToastUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.recipe.LoginPwdForgetActivity;
import com.valrivio.recipe.ui.activity.recipe.RecipeMainActivity;
import com.valrivio.recipe.ui.activity.recipe.ThirdAccSetMobileActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.etMobile)
    private EditText etMobile;
    @ViewInject(R.id.etPassword)
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViewsAndEvents() {
        // Loads the saved request off the main flow; the callback fills the field only when the
        // saved login type is mobile.
        TasksUtils.getDataFromSpAsyn("SharedKeyLoginRequest", new Callback<LoginRequest>() {
            @Override
            public void onCallback(LoginRequest request) {
                if (request != null && request.getLoginType() == LoginOrRegistType.mobile) {
                    etMobile.setText(request.getLoginName());
                }
            }
        });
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
    protected String getMenuText() {
        return "注册";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                startActivity(RegisterActivity.class);
            }
        };
    }

    @OnClick({R.id.btLogin, R.id.tvForgetPwd, R.id.ivWeichat, R.id.ivQQ, R.id.ivWeibo})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLogin:
                String mobile = etMobile.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();
                // Both fields are trimmed first; the mobile must be exactly 11 characters, so a
                // 10-character entry is rejected, and the password must be at least 6 characters.
                if (StringUtils.isEmpty(mobile) || mobile.length() != 11)
                    Utils.showToast("请输入正确的手机号");
                else if (password.length() < 6)
                    Utils.showToast("请输入正确的密码");
                else getLogin(mobile, password);
                break;
            case R.id.tvForgetPwd://忘记密码
                startActivity(LoginPwdForgetActivity.class);
                break;
            case R.id.ivWeichat://微信登录
                if (Utils.isWeixinAvilible(mContext)) {
                    doOauthVerify(SHARE_MEDIA.WEIXIN);
                } else {
                    Utils.showToast("请安装微信客户端");
                }
                break;
            case R.id.ivQQ://QQ登录
                if (Utils.isQQClientAvailable(mContext)) {
                    doOauthVerify(SHARE_MEDIA.QQ);
                } else {
                    Utils.showToast("请安装完整版QQ客户端");
                }
                break;
            // Unlike the two options above, this one does not check first that a client app is
            // installed.
            case R.id.ivWeibo://微博登录
                doOauthVerify(SHARE_MEDIA.SINA);
                break;
        }
    }

    /**
     * 手机号登录
     */
    private void getLogin(final String mobile, final String password) {
        LoginRequest request = new LoginRequest();
        request.setLoginType(LoginOrRegistType.mobile);
        request.setLoginName(mobile);
        request.setPasswordOrToken(password);
        showWaitDialog();
        UIHelper.getLogin(request, new ResultCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                startActivity(RecipeMainActivity.class);
                dismissWaitDialog();
                finish();
            }

            @Override
            public void onFailure(String message) {
                Utils.showToast(message);
                dismissWaitDialog();
            }
        });
    }

    /**
     * 删除授权
     */
    @Deprecated
    private void deleteAuth(final SHARE_MEDIA platform) {
        // After the platform authorisation is removed, the complete callback starts a fresh
        // authorisation through doOauthVerify; error and cancel do nothing.
        UMShareAPI.get(mContext).deleteOauth(mContext, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                KLog.e("删除授权成功 == " + JsonUtils.toJson(map));
                doOauthVerify(platform);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * 执行授权
     */
    private void doOauthVerify(final SHARE_MEDIA platform) {
        // The dialog shown in onStart is dismissed in each of the other three callbacks, and only
        // onComplete continues to the server login.
        UMShareAPI.get(mContext).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showWaitDialog();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                KLog.e("授权成功 == " + platform);
                dismissWaitDialog();
                ToastUtils.show(mContext, "授权成功");
                getThirdLogin(platform, map);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                dismissWaitDialog();
                ToastUtils.show(mContext, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                dismissWaitDialog();
                ToastUtils.show(mContext, "授权取消");
            }
        });
    }

    /**
     * 第三方登录
     */
    private void getThirdLogin(SHARE_MEDIA platform, Map<String, String> data) {
        // A null profile map stops here with no request and no message.
        if (data != null) {
            LoginRequest request = new LoginRequest();
            // The login type comes from the platform enum name in lower case, e.g. QQ becomes
            // "qq", so LoginOrRegistType needs a constant of that exact name or valueOf throws
            // IllegalArgumentException.
            request.setLoginType(LoginOrRegistType.valueOf(platform.name().toLowerCase()));
            if (platform == SHARE_MEDIA.QQ) {
                // Concatenating with "" turns a missing map key into the text "null" rather than a
                // null field.
                request.setLoginName("" + data.get("openid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                // This platform logs in by unionid; openid is sent separately in a JSON string
                // built by concatenation.
                request.setLoginName("" + data.get("unionid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
                request.setExtraJson("{\"openid\":\"" + data.get("openid") + "\"}");
            } else if (platform == SHARE_MEDIA.SINA) {
                request.setLoginName("" + data.get("uid"));
                request.setNickName("" + data.get("screen_name"));
                request.setAvatarUrl("" + data.get("profile_image_url"));
                request.setPasswordOrToken("" + data.get("access_token"));
            }
            KLog.e("login request = " + request.getLoginType());
            UIHelper.getLogin(request, new ResultCallback<LoginResponse>() {
                @Override
                public void onSuccess(LoginResponse response) {
                    dismissWaitDialog();
                    // A non-mobile login type in the response sends the user to link a mobile
                    // number; either way this screen finishes, and the main screen is not opened
                    // here.
                    if (response.getLoginType() != LoginOrRegistType.mobile) {
                        startActivity(ThirdAccSetMobileActivity.class);
                    }
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    dismissWaitDialog();
                    Utils.showToast(message);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // UMShareAPI receives the saved state after the base class has written its own.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorisation results come back through this activity result, so UMShareAPI must receive
        // it for the listener in doOauthVerify to be called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the base class teardown, when no further authorisation callbacks are
        // expected.
        UMShareAPI.get(this).release();
    }
}
