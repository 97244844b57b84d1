/*
 * Shows a bottom dialog with a single wheel over the given strings and reports the choice through
 * OnDialogClickListener. On Complete the selected string is stored in the public choseValue before
 * onConfirm runs, so the listener can read it there. Cancel calls onCancel and leaves choseValue
 * as it was.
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

public class ChooseDataDialog {
    private Context mContext;
    private WheelView mViewCount;
    private String[] datas;

    /**
     * Holds the value passed to the constructor until Complete overwrites it with the wheel's
     * pick.
     */
    public String choseValue;

    public ChooseDataDialog(Context mContext, String[] datas, String choseValue) {
        this.mContext = mContext;
        this.datas = datas;
        this.choseValue = choseValue;
    }

    public void showDialog(final OnDialogClickListener onDialogClickListener) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.fragment_store_cart_choose_count_dialog);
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
                // The listener is called before dismiss, while the dialog is still showing.
                onDialogClickListener.onCancel(v);
                dlg.dismiss();
            }
        });

        TextView tvComplete = (TextView) dlg.findViewById(R.id.tvComplete);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mViewCount is assigned after this listener is set, but it is read only on click,
                // after showDialog has assigned it. The position indexes datas directly, so wheel
                // position 2 yields datas[2].
                choseValue = datas[mViewCount.getCurrentItem()];
                onDialogClickListener.onConfirm(v);
                dlg.dismiss();
            }
        });

        //数据类
        mViewCount = (WheelView) dlg.findViewById(R.id.id_count);
        //设置数据源
        mViewCount.setViewAdapter(new ArrayWheelAdapter<String>(mContext, datas));
        //可见行数
        mViewCount.setVisibleItems(5);

    }

}
