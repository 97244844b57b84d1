/*
 * Shows a bottom dialog with two wheels for hour and minute, starting at the values passed to
 * showDialog. Complete copies the wheel positions into the public choseHour and choseMinute, then
 * calls onConfirm. Cancel calls onCancel with both fields still holding the starting values. The
 * label arrays are built once in the constructor and reused on each showDialog.
 */
package com.valrivio.recipe.logic.remind;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.views.widget.WheelView;
import com.valrivio.recipe.ui.views.widget.adapters.ArrayWheelAdapter;
import com.valrivio.recipe.utils.Utils;

public class ChooseTimeDialog {
    private Context mContext;
    private WheelView mViewHour;
    private WheelView mViewMinute;
    private String[] hours;
    private String[] minutes;

    public int choseHour;
    public int choseMinute;

    public ChooseTimeDialog(Context mContext) {
        this.mContext = mContext;
        initCount();
    }

    /**
     * Wheel index equals the value: hours holds 24 labels for 0–23 and minutes holds 60 for 0–59,
     * each label being the Utils.intToDoubleStr text plus a unit suffix.
     */
    private void initCount() {
        hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = Utils.intToDoubleStr(i) + "  时";
        }
        minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = Utils.intToDoubleStr(i) + "  分";
        }
    }

    public void showDialog(int choseHour,int choseMinute,String cancalText, final OnDialogClickListener onDialogClickListener) {
        // Stored first so the fields hold the starting time even if the dialog is cancelled.
        this.choseHour = choseHour;
        this.choseMinute = choseMinute;
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_remind_add_chose_time);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ScreenUtils.dip2pix(mContext, 240);
        // A dim amount of 0 means the dim flag added below leaves the background undarkened,
        // unlike the 0.5 used by the other pickers.
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView tvCancle = (TextView) dlg.findViewById(R.id.tvCancle);
        // The caller chooses the Cancel label.
        tvCancle.setText(cancalText);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogClickListener.onCancel(v);
                dlg.dismiss();
            }
        });

        TextView tvComplete = (TextView) dlg.findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since index equals value, wheel position 7 stores hour 7 with no conversion.
                ChooseTimeDialog.this.choseHour=mViewHour.getCurrentItem();
                ChooseTimeDialog.this.choseMinute=mViewMinute.getCurrentItem();
                onDialogClickListener.onConfirm(v);
                dlg.dismiss();
            }
        });

        //数据类
        mViewHour = (WheelView) dlg.findViewById(R.id.id_hour);
        //设置数据源
        mViewHour.setViewAdapter(new ArrayWheelAdapter<String>(mContext, hours));
        //可见行数
        mViewHour.setVisibleItems(5);
        // Expects choseHour in 0–23 and choseMinute in 0–59 so they match wheel positions.
        mViewHour.setCurrentItem(choseHour);

        mViewMinute = (WheelView) dlg.findViewById(R.id.id_minute);
        mViewMinute.setViewAdapter(new ArrayWheelAdapter<String>(mContext, minutes));
        mViewMinute.setVisibleItems(5);
        mViewMinute.setCurrentItem(choseMinute);

    }

}
