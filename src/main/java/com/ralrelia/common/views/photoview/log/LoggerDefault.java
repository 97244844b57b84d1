/*
 * Logger that passes each message straight to Android's Log.d.
 */
package com.ralrelia.common.views.photoview.log;

import android.util.Log;

public class LoggerDefault implements Logger {

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }
}
