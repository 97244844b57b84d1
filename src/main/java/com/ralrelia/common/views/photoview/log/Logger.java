/*
 * Logging hook that takes a tag and a message and returns an int.
 */
package com.ralrelia.common.views.photoview.log;

public interface Logger {
    int d(String tag, String msg);
}
