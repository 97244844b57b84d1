/*
 * Shows a bottom sheet listing every full-reduction discount it was given, one row per entry, and
 * forwards the cancel and confirm taps to the caller's listener before closing. The constructor
 * stores the list; showDialog builds the window and hands that list to a CommonAdapter, whose
 * convert method fills each row.
 */
package com.valrivio.recipe.logic.buynow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.ProductCoForOrderStoresDisVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * 显示全部的满减优惠活动
 */
public class ShopComboDialog {
    private Context mContext;
    private List<ProductCoForOrderStoresDisVo> orderStoresDis;// 满减

    /**
     * The list is kept by reference, so changes made to it before showDialog runs show up in the
     * rows.
     */
    public ShopComboDialog(Context context, List<ProductCoForOrderStoresDisVo> storesDis) {
        mContext = context;
        orderStoresDis = storesDis;
    }

    public void showDialog(final OnDialogClickListener onDialogClickListener) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        // The dialog is shown before its window content and size are set, so the custom layout
        // replaces the AlertDialog's own content instead of being overwritten by it.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_order_confirm_shop_combo_dialog);
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 设置窗口的大小及透明度
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();

        p.width = ScreenUtils.getScreenWidth(mContext);
        // The sheet spans the screen width, and its height is 380 passed through
        // ScreenUtils.dip2pix.
        p.height = ScreenUtils.dip2pix(mContext, 380);
        p.dimAmount = 0.5f;
        window.setAttributes(p);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 取消
        TextView tvClose = (TextView) dlg.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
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

        ListView lvPromos = (ListView) dlg.findViewById(R.id.lvPromos);
        // Each row uses its own item layout, which ShopGiveDialog also reuses for coupon rows, so
        // both depend on the tvPromoName and tvPromoDetail ids.
        lvPromos.setAdapter(new CommonAdapter<ProductCoForOrderStoresDisVo>(mContext, orderStoresDis, R.layout.activity_order_confirm_shop_combo_dialog_item) {

            @Override
            public void convert(ViewHolder helper, ProductCoForOrderStoresDisVo item) {
                // A null entry returns without setting any text on its row.
                if (item == null) return;
                // Every row gets the same fixed label. The detail line joins the discount amount,
                // converted by Utils.fenToYuan, with the activity name after a colon.
                helper.setText(R.id.tvPromoName, "满减");
                helper.setText(R.id.tvPromoDetail, "省" + Utils.fenToYuan(item.getDiscountMoney()) + "元：" + item.getDisActivityName());

            }
        });

    }
}
