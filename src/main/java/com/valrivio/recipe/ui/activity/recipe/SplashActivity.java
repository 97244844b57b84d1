/*
 * Entry screen. It fades the layout in, makes sure the external-storage write permission is
 * granted, runs the update check and then decides where to go. With no stored version name it
 * opens the guide screen. Without a saved login name and token it opens the login screen.
 * Otherwise it logs in automatically, and the response type picks the mobile-binding screen or the
 * main screen. Each destination opens through the private startActivity, which clears the task and
 * finishes the splash.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.accessserver.GetImgServerAddressResponse;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.entity.message.client.user.LoginResponse;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnCallBackUpdate;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;

/**
 * <p>
 * Description:闪屏页
 * <br>
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_splash, null);
        setContentView(view);
        // 渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.8f, 1.0f);
        // The fade goes from 0.8 to 1.0 alpha over 1500 ms, and nothing else starts until it ends.
        aa.setDuration(1500);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Without the permission, request code 1 is used and the flow continues in
                // onRequestPermissionsResult; otherwise the update check runs at once.
                if (ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    getCheckAppVersion();
                }
            }
        });
    }

    /***
     * 获取版本号判断版本是否更新
     */
    private void getCheckAppVersion() {
        // No update, confirm and cancel all continue to redirectTo; only exit closes the splash
        // without routing.
        UIHelper.getCheckAppVersion(this, new OnCallBackUpdate() {
            @Override
            public void onNoUpdate() {
                redirectTo();
            }

            @Override
            public void onConfirm() {
                redirectTo();
            }

            @Override
            public void onCancle() {
                redirectTo();
            }

            @Override
            public void onExit() {
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as from an interrupted request, counts as denied.
                // The dialog's only action closes the splash, so the app cannot go on without
                // storage access.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCheckAppVersion();
                } else {
                    DialogUtil.showDialog(this, "提示", "请到设置中开启存储权限！", "", "好的", new OnDialogClickListener() {
                        @Override
                        public void onCancel(View v) {
                        }

                        @Override
                        public void onConfirm(View v) {
                            SplashActivity.this.finish();
                        }
                    });
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * <p>
     * 页面重定向
     * 判断是否是第一次开启应用
     * 是否登录成功,
     * 是否有用户信息(是否缺少基本信息)
     * </p>
     */
    private void redirectTo() {
        // The image server address request runs without being awaited, so routing does not depend
        // on it.
        getImgServerAddress();
        // Synchronous read; an empty or missing version name sends the user to the guide screen.
        String verName = (String) TasksUtils.getDataFromSp("SharedKeyVerName");
        if (StringUtils.isEmpty(verName)) {
            startActivity(GuideActivity.class);
        } else {
            TasksUtils.getDataFromSpAsyn("SharedKeyLoginRequest", new Callback<LoginRequest>() {
                @Override
                public void onCallback(LoginRequest result) {
                    // Automatic login needs both a login name and a token, so the token cleared at
                    // logout leads here to the login screen.
                    if (result == null || StringUtils.isEmpty(result.getLoginName()) || StringUtils.isEmpty(result.getPasswordOrToken())) {
                        startActivity(RecipeLoginActivity.class);
                    } else {
                        UIHelper.getLogin(result, new ResultCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse response) {
                                // Same rule as the login screen: a non-mobile login type must
                                // still bind a phone number.
                                if (response.getLoginType() != LoginOrRegistType.mobile) {
                                    startActivity(ThirdAccSetMobileActivity.class);
                                } else {
                                    startActivity(RecipeMainActivity.class);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                // Any automatic login failure shows the message and falls back to
                                // the login screen.
                                Utils.showToast(msg);
                                startActivity(RecipeLoginActivity.class);
                            }
                        });
                    }
                }
            });
        }
    }

    private void startActivity(Class<?> toClass) {
        Intent intent = new Intent(this, toClass);
        // CLEAR_TOP with NEW_TASK plus finish() means the splash never stays in the back stack,
        // whichever screen opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * <p>
     * 获取图片服务器地址
     * </p>
     */
    private void getImgServerAddress() {
        ApiClient.getGetImgServerAddress(new ResultCallback<GetImgServerAddressResponse>() {
            @Override
            public void onSuccess(GetImgServerAddressResponse response) {
                // Overwrites the shared static image base URL; on failure the previous value is
                // kept.
                NetConfig.REMOTE_IMAGE_URL = response.getImgServiceAddr();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
