/*
 * Counts started activities through the application's lifecycle callbacks, calling the IM
 * manager's doForeground when the count rises from zero and doBackground when it falls back to
 * zero. init must run once with the Application before get returns anything; until then get
 * returns null, which PushUtil checks.
 */
package com.valrivio.recipe.logic.timchat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.TIMManager;

/**
 * 跟踪应用是否在前台，并告知 IM（后台时消息走离线推送）
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; on a normal switch
     * Android starts the new activity before stopping the old one, so the count goes 1→2→1 and
     * never touches zero.
     */
    private int started;

    public static void init(Application application) {
        // A second init does nothing, so the callbacks are registered once and only one counter
        // exists.
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static Foreground get() {
        return instance;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old value, so only the 0→1 step calls doForeground.
        if (started++ == 0) {
            TIMManager.getInstance().doForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new value, so only the 1→0 step calls doBackground.
        if (--started == 0) {
            TIMManager.getInstance().doBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
