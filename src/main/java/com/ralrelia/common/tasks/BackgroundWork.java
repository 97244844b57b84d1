/*
 * Work that Tasks runs on a pool thread; a thrown Exception goes to Completion.onError.
 */
package com.ralrelia.common.tasks;

/**
 * 在后台线程执行的工作
 */
public interface BackgroundWork<T> {
    T doInBackground() throws Exception;
}
