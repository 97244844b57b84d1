/*
 * Writes log lines under one fixed tag while a static switch is on. The switch starts on, and init
 * sets it for all later calls. json pretty-prints JSON text before logging it at debug level.
 */
package com.ralrelia.common.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志，init(false) 后不再输出
 */
public class KLog {

    private static final String TAG = "KLog";

    private static boolean isShowLog = true;

    public static void init(boolean isShowLog) {
        KLog.isShowLog = isShowLog;
    }

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        if (isShowLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        if (isShowLog) Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isShowLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        json(TAG, json);
    }

    /**
     * 格式化输出 JSON，无法解析时原样输出
     */
    public static void json(String tag, String json) {
        if (!isShowLog) {
            return;
        }
        String message = String.valueOf(json);
        try {
            String trimmed = message.trim();
            // The first non-blank character picks the parser, and output is indented by 4 spaces.
            // Any other text, or text that fails to parse, is logged unchanged.
            if (trimmed.startsWith("{")) {
                message = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                message = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            // 原样输出
        }
        Log.d(tag, message);
    }
}
