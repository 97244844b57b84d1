/*
 * Settings screen that shows the app version and cache size and handles feedback, the about page,
 * a manual update check, cache clearing and logout. Measuring and clearing the cache share
 * setCacheSize, which runs on a background task and writes the size text back to tvCacheSize.
 * Logout clears the saved login token, signs out of TIM, drops the doctor and user data, then
 * opens the login screen and finishes both RecipeMainActivity and this activity.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.cache.CacheUtils;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.tasks.BackgroundWork;
import com.ralrelia.common.tasks.Completion;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.SystemUtils;
import com.ralrelia.common.views.ActionSheet;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.user.LoginRequest;
import com.valrivio.recipe.listener.OnCallBackUpdate;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMManager;

/**
 * <p>
 * Description:设置
 * <br>
 */
public class SettingActivity extends BaseActivity {

    @ViewInject(R.id.tvCacheSize)
    private TextView tvCacheSize;       //缓存数量

    @ViewInject(R.id.tvVerName)
    private TextView tvVerName;   //版本名称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViewsAndEvents() {
        // Passing false only measures the cache so the size text is filled on entry.
        setCacheSize(false);
        tvVerName.setText("版本 v" + SystemUtils.getVerName(this));
    }

    @OnClick({R.id.btFeedback, R.id.btAboutUs, R.id.btUpdate, R.id.btCache, R.id.btExitLogin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btFeedback:   //意见反馈

                this.startActivity(FeedbackActivity.class);
                break;
            case R.id.btAboutUs:   //关于我们
                // 直接跳转到关于
                Intent intent = new Intent(this, WebBrowerActivity.class);
                // The about page is a bundled asset, so it loads without network access.
                intent.putExtra("WebUrl", "file:///android_asset/about.html");
                intent.putExtra("WebTitle", "关于我们");
                this.startActivity(intent);
                break;
            case R.id.btUpdate:   //APP更新
                // Only onNoUpdate reacts in this screen, with a toast; the other three callbacks
                // do nothing here.
                UIHelper.getCheckAppVersion(this, new OnCallBackUpdate() {
                    @Override
                    public void onNoUpdate() {
                        Utils.showToast("暂无更新");
                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onExit() {

                    }
                });
                break;
            case R.id.btCache:    //清空缓存
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("清除缓存")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                setCacheSize(true);
                            }
                        }).show();
                break;
            case R.id.btExitLogin:   //退出登录

                DialogUtil.showDialog(this, "是否退出当前账户", new OnDialogClickListener() {
                    @Override
                    public void onCancel(View v) {

                    }

                    @Override
                    public void onConfirm(View v) {
                        // Reads the saved LoginRequest asynchronously, removes its token and saves
                        // it back. The login name is kept, but the splash screen only tries
                        // automatic login when a token is stored. This read and save run without
                        // being awaited before the navigation below.
                        TasksUtils.getDataFromSpAsyn("SharedKeyLoginRequest", new com.valrivio.recipe.listener.Callback<LoginRequest>() {
                            @Override
                            public void onCallback(LoginRequest loginRequest) {
                                if (loginRequest != null) {
                                    loginRequest.setPasswordOrToken(null);
                                    TasksUtils.saveDataToSpAsyn("SharedKeyLoginRequest", loginRequest);
                                }
                            }
                        });
                        // TIM logout, doctor list deletion and clearing the user singleton all
                        // happen before the login screen opens.
                        TIMManager.getInstance().logout();
                        DoctorHelper.getInstance().deleteAllDocotr();
                        UserInfo.getInstance().clearUserInfo();

                        Utils.showToast("已退出登录");
                        // Opens the login screen, then finishes the main screen through
                        // ActivityManager and finally this one, so back cannot return to logged-in
                        // screens.
                        SettingActivity.this.startActivity(RecipeLoginActivity.class);
                        ActivityManager.getAppManager().finishActivity(RecipeMainActivity.class);
                        SettingActivity.this.finish();
                    }
                });
                break;
        }
    }

    /**
     * <p>
     * 设置缓存大小
     * </p>
     */
    private void setCacheSize(final boolean isDeleteFile) {
        // Runs off the main thread. When asked, it clears the cache first and then measures, so
        // the text shows the size after clearing.
        Tasks.executeInBackground(this, new BackgroundWork<String>() {
            @Override
            public String doInBackground() throws Exception {
                if (isDeleteFile) {
                    CacheUtils.clearCache(SettingActivity.this);
                }
                return CacheUtils.getCacheSize(SettingActivity.this);
            }
        }, new Completion<String>() {
            @Override
            public void onSuccess(Context context, String result) {
                // The completion writes the returned size text to the view.
                tvCacheSize.setText(result);
            }

            @Override
            public void onError(Context context, Exception e) {
                // A failed measure-only call is silent; only a failed clear shows a toast.
                if (isDeleteFile) Utils.showToast("清空失败");
            }
        });
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "设置";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }
}
