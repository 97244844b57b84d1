/*
 * Shows a bottom dialog for picking a dose: a count from 1 to 100 and a unit from a fixed list of
 * ten. It reuses the time-picker layout, with the id_hour wheel holding counts and the id_minute
 * wheel holding units. Complete writes both picks into the public fields before onConfirm. Cancel
 * calls onCancel and leaves the constructor values in place.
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

import java.util.Arrays;

public class ChooseUnitDialog {
    private Context mContext;
    private WheelView mViewCount;
    private WheelView mViewUnit;
    private Integer[] counts;
    private String[] units;

    public int choseCount;
    public String choseUnit;

    public ChooseUnitDialog(Context mContext, int choseCount,String choseUnit) {
        this.mContext = mContext;
        this.choseCount=choseCount;
        this.choseUnit=choseUnit;
        initData();
        initCount();
    }

    private void initData() {
        // Unit order fixes the wheel positions: index 0 is "mg" and index 9 is "瓶".
        units = new String[]{"mg", "g", "ml", "片", "粒", "丸", "贴", "袋", "滴", "瓶"};
    }

    private void initCount() {
        // Counts run from 1 to 100, so the wheel index is the count minus one.
        counts=new Integer[100];
        for (int i = 0; i < 100; i++) {
            counts[i]=i+1;
        }
    }

    public void showDialog(final OnDialogClickListener onDialogClickListener) {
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
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView tvCancle = (TextView) dlg.findViewById(R.id.tvCancle);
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
                // Index 2 gives count 3, reversing the minus-one used when positioning the wheel.
                ChooseUnitDialog.this.choseCount=mViewCount.getCurrentItem()+1;
                ChooseUnitDialog.this.choseUnit=units[mViewUnit.getCurrentItem()];
                onDialogClickListener.onConfirm(v);
                dlg.dismiss();
            }
        });

        //数据类
        mViewCount = (WheelView) dlg.findViewById(R.id.id_hour);
        //设置数据源
        mViewCount.setViewAdapter(new ArrayWheelAdapter<Integer>(mContext, counts));
        //可见行数
        mViewCount.setVisibleItems(5);
        // choseCount must be 1–100; a count of 3 starts the wheel at index 2.
        mViewCount.setCurrentItem(choseCount - 1);

        mViewUnit = (WheelView) dlg.findViewById(R.id.id_minute);
        mViewUnit.setViewAdapter(new ArrayWheelAdapter<String>(mContext, units));
        mViewUnit.setVisibleItems(5);
        // indexOf finds the unit by equals; a unit not in the list, or null, gives -1.
        mViewUnit.setCurrentItem(Arrays.asList(units).indexOf(choseUnit));

    }

}
