/*
 * Receives a background result or exception on the main thread from Tasks.
 */
package com.ralrelia.common.tasks;

import android.content.Context;

/**
 * 后台工作的结果，在主线程回调
 */
public interface Completion<T> {
    void onSuccess(Context context, T result);

    void onError(Context context, Exception e);
}
