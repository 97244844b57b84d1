/*
 * Wraps a borderless Dialog that shows a spinning progress image; the image animation starts each
 * time show actually opens the dialog. show and dismiss check the current state first, so repeated
 * calls do nothing.
 */
package com.valrivio.recipe.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valrivio.recipe.R;

/**
 * Describe: 进度框
 */
public class WaitDialog {
    private Dialog waitDialog;
    private Context mContext;

    private Animation animation;
    private ImageView ivProgress;

    public WaitDialog(Context context) {
        this.mContext = context;
        waitDialog = new Dialog(context, R.style.wait_dialog);      // 定义一个Dialog
        waitDialog.setContentView(R.layout.activity_show_wait_dialog);      // 设置Dialog的布局
        // Touches outside do not close it; setCancelable is left at its default, so the back key
        // and dismiss still can.
        waitDialog.setCanceledOnTouchOutside(false);

        Window window = waitDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of 0 together with FLAG_DIM_BEHIND leaves the background undimmed.
        lp.dimAmount = 0f;
        window.setAttributes(lp);

        window.setWindowAnimations(R.style.waitDialog);

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ivProgress = (ImageView) window.findViewById(R.id.ivProgress);

        animation = AnimationUtils.loadAnimation(context, R.anim.loading_progressbar_popup);
    }

    public void show() {
        // Starting the animation only on a real show avoids restarting it while the dialog is
        // already visible.
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
            ivProgress.startAnimation(animation);
        }
    }

    public void dismiss() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Describe: 是否显示
     */
    public boolean isShowing() {
        return waitDialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        waitDialog.setOnDismissListener(onDismissListener);
    }
}
