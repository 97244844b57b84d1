/*
 * Runs work on a shared cached thread pool and delivers results on the main thread.
 * executeInBackground runs the work on a pool thread, then posts either onSuccess or onError to
 * the main looper. The callback is dropped if the context is an Activity that is finishing by
 * then. The remaining methods run a Runnable on the pool or later on the main thread.
 */
package com.ralrelia.common.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务：工作在线程池执行，结果经主线程 Handler 回调
 */
public class Tasks {

    /**
     * Threads are created on demand and reused while idle. As daemon threads, they do not keep the
     * JVM from exiting, and all of them share the name "Tasks".
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Tasks");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 后台执行 work，在主线程把结果交给 completion；context 为已结束的 Activity 时不回调
     */
    public static <T> void executeInBackground(final Context context, final BackgroundWork<T> work, final Completion<T> completion) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = work.doInBackground();
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAlive(context)) completion.onSuccess(context, result);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAlive(context)) completion.onError(context, e);
                        }
                    });
                }
            }
        });
    }

    private static Handler mainHandler() {
        // Creates a new Handler on each call; all of them post to the same main thread queue.
        return new Handler(Looper.getMainLooper());
    }

    private static boolean isAlive(Context context) {
        // Non-Activity contexts always count as alive, while an Activity counts as gone once it is
        // finishing.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    /**
     * 在后台线程执行
     */
    public static void postAsync(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * 延迟在主线程执行
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler().postDelayed(runnable, delayMillis);
    }
}
