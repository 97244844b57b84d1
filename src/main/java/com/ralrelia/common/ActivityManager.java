/*
 * Keeps one process-wide stack of registered activities and finishes them one at a time, by exact
 * class, or all at once before killing the app's own process. Activities enter only through
 * addActivity. Each finish path goes through finishActivity(Activity), which removes the entry
 * first. The bulk methods loop over a snapshot copy and call that method for each match.
 */
package com.ralrelia.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用的Activity栈
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    /**
     * Lazily creates the singleton. The method is synchronized so two threads calling it for the
     * first time cannot create two instances.
     */
    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 移出栈并结束（已在结束或已销毁的不再调用finish）
     */
    public void finishActivity(Activity activity) {
        // A null activity is ignored.
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束该类的全部Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy because finishActivity removes from activityStack, and removing while
        // looping over the stack itself would throw ConcurrentModificationException. Matching uses
        // equals on the runtime class, so subclasses of cls are not finished.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束除该类以外的全部Activity
     */
    public void finishAllActivityExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    private void finishAllActivity() {
        List<Activity> activities = new ArrayList<Activity>(activityStack);
        for (Activity activity : activities) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        finishAllActivity();
        // Kills the process right after the finish() calls have been issued.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
