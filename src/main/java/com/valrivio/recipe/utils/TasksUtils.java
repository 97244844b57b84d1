/*
 * Wraps Hawk key-value storage and a file cache of API responses kept under the app's cache
 * directory. Each Hawk call first makes sure Hawk is built. The Asyn variants run that work
 * through Tasks.executeInBackground and turn errors into false or null on the Completion
 * callbacks. Disk caching serialises a response to JSON and writes it through Tasks.postAsync.
 * getDataFromDisk reads it back synchronously and passes either the parsed object or a failure
 * message to a ResultCallback.
 */
package com.valrivio.recipe.utils;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.tasks.BackgroundWork;
import com.ralrelia.common.tasks.Completion;
import com.ralrelia.common.tasks.Tasks;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Shared-preference data (through Hawk) and the disk cache of API responses, each with an
 * asynchronous variant whose callback runs on the main thread.
 */
public class TasksUtils {

    private static void ensureHawk() {
        // AppContext builds Hawk on a background thread; a read may come first.
        if (!Hawk.isBuilt()) {
            Hawk.init(AppContext.getContext()).build();
        }
    }

    public static boolean saveDataToSp(String key, Object value) {
        ensureHawk();
        // Returns Hawk's success flag for the write.
        return Hawk.put(key, value);
    }

    public static Object getDataFromSp(String key) {
        ensureHawk();
        return Hawk.get(key);
    }

    public static boolean deleteDataFromSp(String key) {
        ensureHawk();
        return Hawk.delete(key);
    }

    public static void saveDataToSpAsyn(String key, Object value) {
        // Fire-and-forget: the result is dropped and errors are only logged.
        saveDataToSpAsyn(key, value, null);
    }

    public static void saveDataToSpAsyn(final String key, final Object value, final Callback<Boolean> callback) {
        Tasks.executeInBackground(AppContext.getContext(), new BackgroundWork<Boolean>() {
            @Override
            public Boolean doInBackground() throws Exception {
                return saveDataToSp(key, value);
            }
        }, new Completion<Boolean>() {
            @Override
            public void onSuccess(Context context, Boolean result) {
                // A null callback is allowed here; the result is then not reported.
                if (callback != null) callback.onCallback(result);
            }

            @Override
            public void onError(Context context, Exception e) {
                KLog.e("saveDataToSpAsyn " + key + " : " + e.getMessage());
                // An exception thrown in the background reaches the callback as false.
                if (callback != null) callback.onCallback(false);
            }
        });
    }

    public static <T> void getDataFromSpAsyn(final String key, final Callback<T> callback) {
        Tasks.executeInBackground(AppContext.getContext(), new BackgroundWork<T>() {
            @Override
            public T doInBackground() throws Exception {
                ensureHawk();
                // The stored value is returned as T unchecked, so a value of another type fails
                // only where the callback uses it.
                return Hawk.get(key);
            }
        }, new Completion<T>() {
            @Override
            public void onSuccess(Context context, T result) {
                // callback is called here without a null check, so it is required.
                callback.onCallback(result);
            }

            @Override
            public void onError(Context context, Exception e) {
                KLog.e("getDataFromSpAsyn " + key + " : " + e.getMessage());
                // Errors reach the callback as null, which cannot be told apart from a null stored
                // value.
                callback.onCallback(null);
            }
        });
    }

    private static File getDiskFile(String key) throws IOException {
        File dir = new File(AppContext.getContext().getCacheDir(), "response");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Keys are URL-encoded into one flat file name, so "a/b?c" becomes the file "a%2Fb%3Fc".
        return new File(dir, URLEncoder.encode(key, "UTF-8"));
    }

    /**
     * Writes the response as JSON under key; a null key caches nothing.
     */
    public static void saveDataToDiskAsyn(final String key, final Object response) {
        if (key == null || response == null) {
            return;
        }
        // The JSON is built on the caller's thread, so later changes to response do not reach the
        // file.
        final String json = JsonUtils.toJson(response);
        Tasks.postAsync(new Runnable() {
            @Override
            public void run() {
                OutputStream out = null;
                try {
                    out = new FileOutputStream(getDiskFile(key));
                    // Overwrites any earlier cache for the same key; a failed write is only
                    // logged.
                    out.write(json.getBytes("UTF-8"));
                } catch (IOException e) {
                    KLog.e("saveDataToDiskAsyn " + key + " : " + e.getMessage());
                } finally {
                    close(out);
                }
            }
        });
    }

    /**
     * Hands the cached response of key, read as callback.mType, to callback.onSuccess, or reports a
     * network failure when nothing is cached under key.
     */
    @SuppressWarnings("unchecked")
    public static void getDataFromDisk(String key, ResultCallback callback) {
        Object response = null;
        if (key != null) {
            InputStream in = null;
            try {
                File file = getDiskFile(key);
                if (file.exists()) {
                    in = new FileInputStream(file);
                    // The buffer is sized from the file length. The loop stops at end of stream or
                    // when the buffer is full, and only the off bytes actually read are decoded.
                    byte[] data = new byte[(int) file.length()];
                    int off = 0;
                    int n;
                    while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                        off += n;
                    }
                    // callback.mType selects the type the JSON is parsed into.
                    response = JsonUtils.fromJson(new String(data, 0, off, "UTF-8"), callback.mType);
                }
            } catch (IOException e) {
                KLog.e("getDataFromDisk " + key + " : " + e.getMessage());
            } finally {
                close(in);
            }
        }
        // A missing file, a read error or JSON that parses to null all end in onFailure. Either
        // callback runs on the calling thread.
        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onFailure("网络异常，请检查网络设置");
        }
    }

    /**
     * Close errors are swallowed, so they cannot replace the result of the read or write.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
