/*
 * Full-screen launch screen that fades in over two seconds, starts network work when the fade
 * begins and picks the next screen when it ends. When the device is connected, the fade's start
 * fires three independent requests: the image server address into NetConfig, the splash ad into
 * mAdInfoUnit, and a silent login from saved credentials. At the end, an empty stored version name
 * leads to GuideActivity; otherwise redirectTo either opens MainActivity directly or shows the ad
 * with a skip button and a countdown. Every navigation goes through startActivity(Class), which
 * also finishes the splash.
 */
package com.valrivio.recipe.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrelia.common.utils.NetworkUtils;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.accessserver.GetImgServerAddressResponse;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoResponse;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.utils.TasksUtils;

import java.util.List;

/**
 * Splash页
 */
public class SplashActivity extends Activity {
    /**
     * Set when the user taps the ad or the skip button, so the countdown's onFinish does not open
     * MainActivity a second time.
     */
    private boolean isSkip;
    private Context mContext;

    /**
     * The first ad of the splash-screen slot; getAllAdInfos's callback writes it and redirectTo
     * reads it, so it only counts if that request finished before the fade ended.
     */
    private AdInfoUnit mAdInfoUnit;

    private ImageView mAdImageView;
    private Bitmap mAdBitmap;
    private Button btSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Android requires requestWindowFeature to be called before setContentView, which is why
        // it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = View.inflate(this, R.layout.activity_splash, null);
        setContentView(view);

        // Opacity rises from 0.6 to 1.0 over 2000 ms, and the end of this fade is what moves the
        // app on.
        AlphaAnimation loginAnimation = new AlphaAnimation(0.6f, 1.0f);
        loginAnimation.setDuration(2000);
        view.startAnimation(loginAnimation);
        loginAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The stored version name serves as a first-run flag: when it is empty the guide
                // is shown, otherwise the normal route is taken.
                TasksUtils.getDataFromSpAsyn("SharedKeyVerName", new Callback<String>() {
                    @Override
                    public void onCallback(String sharedData) {
                        if (StringUtils.isEmpty(sharedData)) {
                            startActivity(GuideActivity.class);
                        } else {
                            redirectTo();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
                // When offline none of the requests run, so mAdInfoUnit stays null and redirectTo
                // goes straight to the main screen.
                if (NetworkUtils.isConnectivity(mContext)) {
                    getImgServerAddress();// 获得图片服务器地址
                    getAllAdInfos();
                    autoLogin();
                }

            }

        });
    }

    /**
     * 页面跳转
     */
    private void redirectTo() {
        // If the ad, its image source or the bitmap is missing, the ad is skipped and the main
        // screen opens at once.
        if (mAdInfoUnit == null || mAdInfoUnit.getImgSrc() == null ||mAdBitmap==null) {
            startActivity(MainActivity.class);
        } else {
            mAdImageView.setVisibility(View.VISIBLE);
            mAdImageView.setImageBitmap(mAdBitmap);
            mAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marked before navigating, so the timer that is still running will not start
                    // MainActivity again.
                    isSkip = true;
                    startActivity(MainActivity.class);
                    UIHelper.setAdJumpType(mContext, mAdInfoUnit);
                }
            });
            btSkip.setVisibility(View.VISIBLE);
            btSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSkip = true;
                    startActivity(MainActivity.class);
                }
            });
            // 倒计时约3秒，每秒调一次onTick()
            new CountDownTimer(3072, 1000) {
                /**
                 * 每秒刷新跳过按钮上的剩余秒数
                 */
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so roughly 3072, 2072 and 1072 ms remaining show
                    // as 3s, 2s and 1s.
                    btSkip.setText(millisUntilFinished / 1000 + "s跳过");
                }

                /**
                 * 倒计时结束且未跳过时进入首页
                 */
                public void onFinish() {
                    if (!isSkip) {
                        startActivity(MainActivity.class);
                    }
                }
            }.start();
        }
    }

    /**
     * 跳转到下一个页面
     */
    private void startActivity(Class<?> clazz) {
        Intent intent = new Intent(SplashActivity.this, clazz);
        // NEW_TASK with CLEAR_TOP, followed by finish(), means the splash does not stay on the
        // back stack behind the next screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 获得所有的广告信息
     */
    private void getAllAdInfos() {
        UIHelper.getAllAdInfos(new ResultCallback<GetAdInfoResponse>() {
            @Override
            public void onSuccess(GetAdInfoResponse response) {
                // Each level of the response is checked for null or emptiness before the lookup,
                // and only the first unit under the splash-screen key is kept.
                if (response.getAdInfoVo() != null && response.getAdInfoVo().getAdInfoMap() != null && response.getAdInfoVo().getAdInfoMap().size() > 0) {
                    List<AdInfoUnit> adInfoList = (List<AdInfoUnit>) response.getAdInfoVo().getAdInfoMap().get("app.launch.splashscreen");
                    if (adInfoList != null && adInfoList.size() > 0) {
                        mAdInfoUnit = adInfoList.get(0);
                        if (mAdInfoUnit != null && mAdInfoUnit.getImgSrc() != null) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 获得图片服务器地址
     */
    private void getImgServerAddress() {
        ApiClient.getGetImgServerAddress(new ResultCallback<GetImgServerAddressResponse>() {

            @Override
            public void onSuccess(GetImgServerAddressResponse response) {
                // Writes the address into the shared static NetConfig field; a failure leaves the
                // previous value in place.
                NetConfig.REMOTE_IMAGE_URL = response.getImgServiceAddr();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * 自动登陆
     */
    private void autoLogin() {
        // Connectivity is checked again here even though onAnimationStart already checked it
        // before calling.
        if (!NetworkUtils.isConnectivity(mContext)) {
            return;
        }
        TasksUtils.getDataFromSpAsyn("SharedKeyLoginRequest", new Callback<LoginRequest>() {
            @Override
            public void onCallback(LoginRequest sharedData) {
                // Login runs only when the saved request has both a login name and a password or
                // token; no callback is passed, so nothing here reacts to the result.
                if (sharedData != null && !StringUtils.isEmpty(sharedData.getLoginName())
                        && !StringUtils.isEmpty(sharedData.getPasswordOrToken())) {
                    UIHelper.getLogin(sharedData, null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the bitmap's pixel memory and drops the reference before the activity is torn
        // down.
        if (mAdBitmap != null) {
            mAdBitmap.recycle();
            mAdBitmap = null;
        }
        super.onDestroy();
    }
}
