/*
 * Hosts the app's five-tab home screen: a view pager that cannot be swiped, filled by MainAdapter
 * and driven by an AlphaTabsIndicator, with tab positions named by the MAIN_ constants. On
 * creation it registers with EventBus. When the network is up it also fetches system notices,
 * schedules the home pop-up ad, tags crash reports with the user, and initialises and logs into
 * TIM chat. It then either requests storage permission or, if the permission is already held,
 * uploads device info. onResume switches tabs according to flags in TransferRefresh, the back key
 * must be pressed twice within two seconds to exit, and onDestroy resets the TIM flags and the ad
 * data shared through AirStoreHomeFragment.
 */
package com.valrivio.recipe.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.NetworkUtils;
import com.ralrelia.common.utils.SystemUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.eventbus.EventAdInfo;
import com.valrivio.recipe.entity.eventbus.EventCart;
import com.valrivio.recipe.entity.eventbus.EventLoginTim;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.timchat.TIMChatHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.MainAdapter;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.AirStoreHomeFragment;
import com.valrivio.recipe.ui.views.NoScrollViewPager;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {

    /**
     * Tab positions passed to setTabCurrenItem and compared in onTabSelected; MAIN_STORE_CART (3)
     * is the tab that triggers a cart refresh.
     */
    public static final int MAIN_ARI_STORE = 0;
    public static final int MAIN_HEALTH_CATEGORY = 1;
    public static final int MAIN_DISCOVERY = 2;
    public static final int MAIN_STORE_CART = 3;
    public static final int MAIN_PERSONAL = 4;
    private NoScrollViewPager mViewPager;
    /**
     * Static, so it is shared beyond this instance. onDestroy sets it to null, which is why the
     * delayed runnable in onResume checks it again before use.
     */
    public static AlphaTabsIndicator mTabsIndicator;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always gives a difference above 2000 ms and only shows the toast.
     */
    private long mExitTime;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {

        // Registration is needed before onEvent(EventLoginTim) can receive posted events.
        EventBus.getDefault().register(this);

        initTab();

        // All network-dependent startup work is skipped when offline; the permission check below
        // still runs.
        if (NetworkUtils.isConnectivity(this)) {
            //查询最新系统消息
            UIHelper.getNewSystemNotice(this);
            startMainAdBang();
            //上传基本信息
            CrashReport.putUserData(this, "LoginName" + UserInfo.getInstance().getLoginName(), "UserId" + UserInfo.getInstance().getUserId());

            // isInitTim is read again after the init call, so the login below happens only if that
            // flag is already true at that point.
            if (!UserInfo.getInstance().isInitTim()) {
                TIMChatHelper.getInstance().initTim(mContext);
            }

            if (UserInfo.getInstance().isLogin() && UserInfo.getInstance().isInitTim() && !UserInfo.getInstance().isLoginTim()) {

                TIMChatHelper.getInstance().getTimLogin(new Callback<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {

                        KLog.e("TIM登录 回调 = " + result);

                        // The unread count is fetched whatever the login result was.
                        TIMChatHelper.getInstance().getUnreadMsgCount();
                    }
                });
            }

        }

        // Request code 1 matches the case handled in onRequestPermissionsResult. The device-info
        // upload here runs only when the permission is already held at this point.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            //上传一些信息
            uploadUserDeviceInfo();
        }
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    private void initTab() {

        mViewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
        // Swiping is turned off, so pages change only through the tab indicator.
        mViewPager.setCanScroll(false);

        MainAdapter adapter = new MainAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mTabsIndicator = (AlphaTabsIndicator) findViewById(R.id.alphaIndicator);
        mTabsIndicator.setViewPager(mViewPager);

        mTabsIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int position) {

                // Selecting the cart tab posts a refresh event to EventBus after 400 ms.
                if (position == MAIN_STORE_CART) {
                    // 刷新购物车商品数据

                    mTabsIndicator.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            EventBus.getDefault().post(new EventCart().setRefreshData(true));
                        }
                    }, 400);

                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array or a denial opens the dialog. Cancel exits the whole app;
                // confirm opens this app's page in the system settings.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    DialogUtil.showDialog(mContext, "当前应用缺少存储权限，某些功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。", new OnDialogClickListener() {
                        @Override
                        public void onCancel(View view) {
                            ActivityManager.getAppManager().AppExit();
                        }

                        @Override
                        public void onConfirm(View view) {
                            SystemUtils.startAppSettings(mContext);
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
     * Reacts to posted EventLoginTim events. Unlike startup, it checks neither the network nor
     * isLogin before initialising TIM and logging in.
     */
    @Subscribe
    public void onEvent(EventLoginTim eventLoginTim) {

        if (eventLoginTim == null) {
            return;
        }

        if (!UserInfo.getInstance().isInitTim()) {
            TIMChatHelper.getInstance().initTim(mContext);
        }

        if (!UserInfo.getInstance().isLoginTim()) {
            TIMChatHelper.getInstance().getTimLogin(new Callback<Boolean>() {
                @Override
                public void onCallback(Boolean result) {


                    TIMChatHelper.getInstance().getUnreadMsgCount();
                }
            });
        }

    }

    // 上传基本信息
    private void uploadUserDeviceInfo() {

        if (UserInfo.getInstance().isLogin()) {

            // Fingerprint made of user id, brand, model, system version and app version, joined
            // with no separators. The upload runs only when this differs from the saved value, for
            // example after an app update. The value is saved only on success, so a failed upload
            // is tried again on the next check.
            final String device = UserInfo.getInstance().getUserId() + Utils.getDeviceBrand() + Utils.getDeviceModel() + Utils.getSystemVersion() + SystemUtils.getVerName(mContext);

            // The cast assumes the stored value is a String or null; null never equals the
            // fingerprint, so the first check always uploads.
            String saveDevice = (String) TasksUtils.getDataFromSp("SharedKeyDevice");

            KLog.e("getDeviceBrand = " + Utils.getDeviceBrand() + " getDeviceModel=" + Utils.getDeviceModel() + " getUniquePsuedoID=" + Utils.getUniquePsuedoID() + " getSystemVersion=" + Utils.getSystemVersion() + " getVerName=" + SystemUtils.getVerName(mContext));

            if (!device.equals(saveDevice)) {

                // The server receives brand and model joined by a space, plus the pseudo ID. The
                // pseudo ID is not part of the fingerprint, so a change in it alone does not
                // trigger an upload.
                ApiClient.getUploadUserRequipmentInfo(Utils.getDeviceBrand() + " " + Utils.getDeviceModel()
                        , Utils.getSystemVersion(), Utils.getUniquePsuedoID(), SystemUtils.getVerName(mContext), new ResultCallback<ResponseMessage>() {
                            @Override
                            public void onSuccess(ResponseMessage data) {

                                TasksUtils.saveDataToSp("SharedKeyDevice", device);
                            }

                            @Override
                            public void onFailure(String errMsg) {

                            }
                        });
            }


        }
    }

    //首页有广告，则显示广告信息
    private void startMainAdBang() {

        // After 2000 ms it reads the static mAdInfoMapVo of AirStoreHomeFragment. If that is still
        // null or empty by then, no ad is shown this time.
        Tasks.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (AirStoreHomeFragment.mAdInfoMapVo != null) {

                    if (AirStoreHomeFragment.mAdInfoMapVo.getAdInfoMap() != null && AirStoreHomeFragment.mAdInfoMapVo.getAdInfoMap().size() > 0) {

                        // 主页大爆炸
                        final List<AdInfoUnit> mAdInfoUnitList = AirStoreHomeFragment.mAdInfoMapVo.getAdInfoMap().get("main.maskbigbang");

                        if (mAdInfoUnitList != null && mAdInfoUnitList.size() > 0) {

                            // Only the first unit under the "main.maskbigbang" key is used.
                            final AdInfoUnit mAdnfoUnit = mAdInfoUnitList.get(0);

                            if (mAdnfoUnit != null && mAdnfoUnit.getImgSrc() != null) {
                                // 获取上次保存的广告信息（以图片为准）
                                TasksUtils.getDataFromSpAsyn("main.maskbigbang", new Callback<String>() {
                                    @Override
                                    public void onCallback(String result) {

                                        // 显示条件：1）第一次 2）图片变更
                                        if (result == null || !mAdnfoUnit.getImgSrc().equals(result)) {
                                            // The bitmap is loaded first, and the dialog is opened
                                            // only in the load callback.
                                            ImageProxy.getInstance().loadCallBack(mContext, mAdnfoUnit.getImgSrc(), new Callback<Bitmap>() {
                                                @Override
                                                public void onCallback(Bitmap result) {
                                                    DialogUtil.showAirStoreAdDialog(mContext, result, mAdnfoUnit);
                                                }
                                            });
                                        }
                                    }
                                });

                            }
                        }
                    }
                }

            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Messages read meanwhile leave the personal tab's unread count.
        if (UserInfo.getInstance().isLoginTim()) {
            TIMChatHelper.getInstance().getUnreadMsgCount();
        }

        if (mTabsIndicator != null) {
            // After 500 ms each TransferRefresh flag is cleared before its tab is selected, so
            // each flag switches the tab once. If both flags are set, the store tab is selected
            // and then the cart tab, so the cart tab stays selected.
            mTabsIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (mTabsIndicator == null) {
                        return;
                    }

                    if (TransferRefresh.getInstance().isRefreshSearch()) {

                        TransferRefresh.getInstance().setRefreshSearch(false);

                        mTabsIndicator.setTabCurrenItem(MAIN_ARI_STORE);

                    }

                    if (TransferRefresh.getInstance().isRefreshHome()) {
                        TransferRefresh.getInstance().setRefreshHome(false);
                        mTabsIndicator.setTabCurrenItem(MAIN_STORE_CART);
                    }
                }
            }, 500);

        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // A repeat count of 0 means that holding the key down counts as one press.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            // A second press within 2000 ms exits. Presses at t=0 and t=1500 exit the app; presses
            // at t=0 and t=2500 just show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Utils.showToast(R.string.press_again);
                mExitTime = System.currentTimeMillis();
            } else {
                ActivityManager.getAppManager().AppExit();
            }
            // The event is consumed in both branches, so the default back handling never finishes
            // this activity.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabsIndicator = null;

        // Resetting both flags makes the next MainActivity initialise and log into TIM again.
        UserInfo.getInstance().setInitTim(false);
        UserInfo.getInstance().setLoginTim(false);

        // Clears the shared ad data, so a new start waits for fresh data before showing the pop-up
        // ad.
        AirStoreHomeFragment.mAdInfoMapVo = null;

        // Subscribers to EventAdInfo are told that the app is exiting; onPause sends a stop-scroll
        // event the same way.
        EventBus.getDefault().post(new EventAdInfo().setExit(true));

    }

    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().post(new EventAdInfo().setStopScroll(true));

    }
}
