/*
 * Builds and shows a dimmed, cancelable dialog anchored to the bottom of the screen, holding a
 * date picker, and reports its close and confirm taps to the caller's OnDialogClickListener. The
 * constructor only stores the Context. showDialog creates a new AlertDialog on every call, so each
 * call opens an independent dialog.
 */
package com.valrivio.recipe.logic.birth;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnDialogClickListener;

/**
 * 选择出生年月
 */
public class ChooseBirthDialog {
    private Context mContext;

    public ChooseBirthDialog(Context context, ProductVo product) {
        mContext = context;
    }

    /**
     * show() runs first so the AlertDialog builds its own content. setContentView on its window
     * then replaces that content; a view set before show() would be overwritten.
     */
    public void showDialog(final OnDialogClickListener onDialogClickListener) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.choose_birth_dialog);
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 设置窗口的大小及透明度
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();

        // The width spans the whole screen and the height is 346 run through ScreenUtils.dip2pix
        // for this context.
        p.width = ScreenUtils.getScreenWidth(mContext);
        p.height = ScreenUtils.dip2pix(mContext, 346);
        // The 0.5 dim amount only takes effect once FLAG_DIM_BEHIND is added below, which
        // half-darkens whatever lies behind the sheet.
        p.dimAmount = 0.5f;
        window.setAttributes(p);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 取消
        TextView tvClose = (TextView) dlg.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, so the callback runs while the dialog is
                // still showing. Both buttons close the dialog after notifying.
                onDialogClickListener.onCancel(v);
                dlg.dismiss();
            }
        });

        // 确定
        TextView tvConfirm = (TextView) dlg.findViewById(R.id.tvConfirm);
        tvConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onDialogClickListener.onConfirm(v);
                dlg.dismiss();
            }
        });


        /** 选择生日 */
        DatePicker datePicker = (DatePicker) dlg.findViewById(R.id.datePicker);


    }
}
