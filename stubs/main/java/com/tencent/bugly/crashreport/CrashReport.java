// Stand-in for Bugly's CrashReport: the served SDK uploads to its own server at start, which can't be reached here; this one reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void putUserData(Context context, String key, String value) {
    }
}
