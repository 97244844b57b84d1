/*
 * Cancel and confirm click callbacks for a dialog, each given the clicked view.
 */
package com.valrivio.recipe.listener;

import android.view.View;

public interface OnDialogClickListener {
    void onCancel(View view);

    void onConfirm(View view);
}
