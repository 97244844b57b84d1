// Stand-in for Tencent MTA (not served): analytics settings, kept but never reported.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    private static String appKey;
    private static String customUserId;
    private static boolean debugEnable;
    private static boolean autoExceptionCaught;
    private static StatReportStrategy statSendStrategy;
    private static int sendPeriodMinutes;

    public static void setAppKey(Context context, String key) {
        appKey = key;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setAutoExceptionCaught(boolean enable) {
        autoExceptionCaught = enable;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }
}
