/*
 * Installs itself as the default handler for uncaught exceptions. It logs each one with the thread
 * and package name, then passes it to whichever handler was the default before init. Nothing is
 * logged unless init has run.
 */
package com.ralrelia.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application context, so passing an Activity does not keep that Activity
        // referenced.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A repeated init does not replace mDefaultHandler with this handler, which would make it
        // call itself without end.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
