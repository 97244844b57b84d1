/*
 * Callback reporting whether a recording permission was granted.
 */
package com.valrivio.recipe.listener;

public interface OnRecordPermissionListener {
    void onPermission(boolean isPermission);
}
