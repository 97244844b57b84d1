/*
 * Tints an activity's status bar. On API 19 and above it first makes the status bar translucent
 * through the window flag, then SystemBarTintManager paints the given colour behind it; the
 * one-argument overload supplies R.color.titlebar_bg as that colour.
 */
package com.valrivio.recipe.ui.views.systembar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.valrivio.recipe.R;

/**
 * System Bar  Manager
 *
 */

public class StatusBarManager {

    /**
     * 设置状态栏颜色
     *
     * @param activity
     */

    public static void initStatusBar(final Activity activity, final int color) {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices skip that step and go
        // straight to the tint manager.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(activity, true);
        }
        // The tint is set up after the translucency step, so on API 19+ the coloured tint shows
        // through the translucent bar.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);      //激活状态栏设置
        tintManager.setStatusBarTintColor(color);      //设置系统栏颜色
    }


    public static void initStatusBar(final Activity activity) {
        initStatusBar(activity, activity.getResources().getColor(R.color.titlebar_bg));
    }

    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this one bit is set or cleared; all other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changing the flags alone does not affect the window; the changed attributes take effect
        // only once they are passed back here.
        win.setAttributes(winParams);
    }
}
