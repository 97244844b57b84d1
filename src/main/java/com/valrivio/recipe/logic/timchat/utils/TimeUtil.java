/*
 * Turns IM timestamps in seconds into short Chinese labels, choosing the pattern by how many local
 * calendar days back the time falls. Both public methods share daysAgo, which compares against
 * today's and yesterday's midnight, and format, which builds a new SimpleDateFormat per call.
 */
package com.valrivio.recipe.logic.timchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间格式化，参数为秒
 */
public class TimeUtil {

    /**
     * 会话列表时间：今天 HH:mm，昨天，更早 yy/M/d；0 为空
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        int days = daysAgo(timeStamp);
        if (days == 0) {
            return format("HH:mm", timeStamp);
        }
        return days == 1 ? "昨天" : format("yy/M/d", timeStamp);
    }

    /**
     * 聊天界面时间：今天 HH:mm，昨天 HH:mm，更早 M月d日 HH:mm
     */
    public static String getChatTimeStr(long timeStamp) {
        // There is no zero check here, so 0 formats as a 1970 date.
        int days = daysAgo(timeStamp);
        if (days == 0) {
            return format("HH:mm", timeStamp);
        }
        return days == 1 ? "昨天 " + format("HH:mm", timeStamp) : format("M月d日 HH:mm", timeStamp);
    }

    private static String format(String pattern, long timeStamp) {
        // Seconds become milliseconds for Date; a new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp * 1000));
    }

    /**
     * 0 today, 1 yesterday, 2 earlier.
     */
    private static int daysAgo(long timeStamp) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long millis = timeStamp * 1000;
        // Anything at or after today's midnight counts as today, future times included.
        if (millis >= today.getTimeInMillis()) {
            return 0;
        }
        // Stepping back one day gives yesterday's midnight: at 09:00, a message from yesterday
        // 23:59 gives 1, one from two days ago at 23:59 gives 2.
        today.add(Calendar.DAY_OF_YEAR, -1);
        return millis >= today.getTimeInMillis() ? 1 : 2;
    }
}
