/*
 * Serves as the base of the app's activities. onCreate inflates the subclass layout, injects its
 * views and runs initViewsAndEvents. It then wires the title bar with id titlebar from the
 * abstract hooks for back, title, menu icon or text and menu click. The UserInfo and
 * TransferRefresh singletons go into the instance-state bundle and are put back before the layout
 * is built. Resume and pause report page begin and end to StatService under getTitleName, and a
 * lazily created wait dialog is shared with BaseFragment and dismissed in onDestroy along with
 * request cancelling and Glide memory clearing.
 */
package com.valrivio.recipe.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.bumptech.glide.Glide;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.OkHttpRequestor;
import com.valrivio.recipe.ui.views.WaitDialog;
import com.valrivio.recipe.ui.views.systembar.StatusBarManager;
import com.tencent.stat.StatService;

/**
 * @Description: 公共基类
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * The activity itself, set first in onCreate; the wait-dialog methods act only once it is set.
     */
    protected Activity mContext;

    protected RelativeLayout btBack;
    protected RelativeLayout btMenu;
    protected TextView tvTitle;
    private ImageView ivMenu;
    protected TextView tvMenu;

    protected WaitDialog waitDialog;

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents();

    protected abstract String getTitleName();

    protected abstract int getMenu();

    protected String getMenuText() {
        return null;
    }

    protected abstract OnMenuClickListener getMenuClick();

    protected abstract boolean canBack();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        StatusBarManager.initStatusBar(this);
        // Restoring here, before the layout and initViewsAndEvents, lets subclass setup read the
        // restored singletons; onRestoreInstanceState repeats it later.
        restoreInstanceState(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        // A layout id of 0 skips the content view, injection, initViewsAndEvents and the title
        // bar.
        if (getLayoutId() != 0) {
            View rootView = ViewUtils.inflateView(this, getLayoutId());
            setContentView(rootView);
            InjectUtils.inject(this, rootView);
            initViewsAndEvents();

            // The title bar is wired after initViewsAndEvents, so btBack, btMenu, tvTitle and
            // tvMenu are still null during that call.
            View titleBarView = rootView.findViewById(R.id.titlebar);
            if (titleBarView != null) {
                setTitleBar(titleBarView);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both singletons are stored as Serializable so they can be put back if the process is
        // killed while the activity is in the background.
        outState.putSerializable("UserInfo",UserInfo.getInstance());
        outState.putSerializable("TransferRefresh",TransferRefresh.getInstance());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Called after onStart only when there is saved state; the singletons are then set a
        // second time from the same bundle.
        super.onRestoreInstanceState(savedInstanceState);
        restoreInstanceState(savedInstanceState);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        // With no saved state the singletons are left untouched.
        if(savedInstanceState!=null){
            UserInfo user = (UserInfo)savedInstanceState.getSerializable("UserInfo");
            UserInfo.setInstance(user);
            TransferRefresh transferRefresh = (TransferRefresh)savedInstanceState.getSerializable("TransferRefresh");
            TransferRefresh.setInstance(transferRefresh);
        }
    }

    private void setTitleBar(View titleBarView) {
        btBack = (RelativeLayout) titleBarView.findViewById(R.id.btBack);
        // When canBack is false the back button keeps whatever visibility the layout gives it.
        if (btBack != null && canBack()) {
            btBack.setVisibility(View.VISIBLE);
            btBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setOnClickBack();
                }
            });
        }

        // The title is set only for a non-empty name; otherwise the layout's text stays.
        if (!StringUtils.isEmpty(getTitleName())) {
            tvTitle = (TextView) titleBarView.findViewById(R.id.tvTitle);
            if (tvTitle != null) {
                tvTitle.setText(getTitleName());
            }
        }

        // The menu button is shown when either an icon or text is given. getMenuText() is used
        // only when getMenu() returns 0; an icon shows the word that getMenuWord gives it.
        if (getMenu() != 0 || getMenuText() != null) {
            if (getMenu() != 0) {
                ivMenu = (ImageView) titleBarView.findViewById(R.id.ivMenu);
                if (ivMenu != null) {
                    ivMenu.setBackgroundResource(getMenu());
                }
                TextView tvWord = (TextView) titleBarView.findViewById(R.id.tvMenu);
                if (tvWord != null) {
                    // For an icon getMenuWord does not know, it returns null and the text view
                    // shows nothing.
                    tvWord.setText(getMenuWord(getMenu()));
                }
            } else if (getMenuText() != null) {
                tvMenu = (TextView) titleBarView.findViewById(R.id.tvMenu);
                if (tvMenu != null) {
                    tvMenu.setText(getMenuText());
                }
            }

            btMenu = (RelativeLayout) titleBarView.findViewById(R.id.btMenu);
            if (btMenu != null) {
                btMenu.setVisibility(View.VISIBLE);
                btMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getMenuClick is called on each tap, not when the bar is set up.
                        getMenuClick().onMenuClick(view);
                    }
                });
            }
        }
    }

    /**
     * The word on a title-bar menu icon, whose placeholder art shows no picture.
     */
    static String getMenuWord(int menu) {
        // Matches by drawable id; both share drawables map to one word, and any other id gives
        // null.
        if (menu == R.drawable.navbar_search_selector) {
            return "搜索";
        } else if (menu == R.drawable.personal_store_nav_share || menu == R.drawable.personal_store_nav_share_selector) {
            return "分享";
        } else if (menu == R.drawable.personal_icon) {
            return "医生";
        } else if (menu == R.drawable.icon_address) {
            return "地址";
        }
        return null;
    }

    /**
     * Back-button action; subclasses override it to do something other than finishing.
     */
    protected void setOnClickBack() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page begin here and page end in onPause are paired by title name, so getTitleName needs
        // to return the same value in both.
        StatService.onResume(this);
        StatService.trackBeginPage(this, getTitleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.trackEndPage(this, getTitleName());
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not left attached
        // to a destroyed activity.
        if (isShowingWaitDialog()) {
            dismissWaitDialog();
        }
        // Pairs with the addActivity call in onCreate.
        ActivityManager.getAppManager().finishActivity(this);
        // 停止网络请求
        OkHttpRequestor.getInstance().cancleRequest();
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Runs on every getResources call, not once, resetting every configuration field to its
        // default each time.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults(); // 使用默认配置，忽略系统字体大小设置
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 无参跳转Activity
     */
    public void startActivity(Class<?> toClass) {
        startActivity(new Intent(this, toClass));
    }

    /**
     * 创建等待对话框
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void showWaitDialog() {
        // No dialog is shown over a finishing activity; the dialog is created once and reused.
        if (mContext != null && !isFinishing()) {
            if (waitDialog == null) {
                waitDialog = new WaitDialog(this);
            }
            waitDialog.show();
        }
    }

    /**
     * 删除等待对话框
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void dismissWaitDialog() {
        if (mContext != null) {
            // Dismissal goes through the UI thread, so this may be called from any thread; off
            // that thread it happens after the call returns.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (waitDialog != null && waitDialog.isShowing()) {
                        waitDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 等待框是否显示
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isShowingWaitDialog() {
        // False until the first showWaitDialog creates the dialog.
        return mContext != null && waitDialog != null && waitDialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // A listener given before the dialog exists is dropped, so call this after showWaitDialog.
        if (waitDialog != null) {
            waitDialog.setOnDismissListener(listener);
        }
    }
}
