/*
 * Formats the current time in the default time zone as year-month-day hours:minutes.
 */
package com.ralrelia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * 当前时间，如 2017-03-08 14:05
     */
    public static String getTime() {
        // A new formatter per call means no SimpleDateFormat instance is shared across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
