package com.ralrelia.common.utils;

import android.view.View;

/**
 * 视图动画
 */
public class ViewAnimUtils {

    /**
     * isRotate 为 true 时转到 180 度，false 时转回 0 度
     */
    public static void rotate180(boolean isRotate, View view) {
        view.animate().rotation(isRotate ? 180f : 0f).setDuration(200).start();
    }
}
