/*
 * Lets the user pick how many of a product to buy in a bottom sheet, bounded by stock and, when
 * the product limits orders, by the per-order limit. The constructor derives maxCount and the
 * starting buyCount from the ProductVo. showDialog builds the view and wires the add and subtract
 * buttons, which change buyCount in place. The caller can read the chosen count through
 * getBuyCount after a button callback.
 */
package com.valrivio.recipe.logic.buynow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

/**
 * 选择购买
 */
public class BuyNowDialog {
    private Context mContext;
    private ProductVo productVo;

    private Bool isLimitedOrder;// 是否限单
    private Integer limitCount;// 单次限单数量
    private int totalCount;// 库存
    /**
     * Shared by the constructor, both stepper handlers and getBuyCount. It is not reset in
     * showDialog, so reopening the dialog on the same instance starts from the last chosen count.
     */
    private int buyCount = 0;// 购买数量
    private int maxCount = 0;// 最多能购买多少件

    public BuyNowDialog(Context context, ProductVo product) {
        mContext = context;
        productVo = product;

        isLimitedOrder = product.getIsLimitedOrder();// 是否限单
        limitCount = StringUtils.noNull(product.getLimitedOrderNumber());// 单次限单数量
        totalCount = StringUtils.noNull(product.getTotal());// 库存
        // When isLimitedOrder is TRUE this takes the smaller of limit and stock, otherwise stock
        // alone. For example, limit 3 with stock 10 gives 3, limit 5 with stock 2 gives 2, and an
        // unlimited product with stock 7 gives 7.
        maxCount = isLimitedOrder == Bool.TRUE ? (limitCount < totalCount ? limitCount : totalCount) : totalCount;
        // Start at one item when anything can be bought, otherwise zero. Zero also leaves the add
        // button disabled below, since 0 < 0 is false.
        buyCount = maxCount > 0 ? 1 : 0;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void showDialog(final OnDialogClickListener onDialogClickListener) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_buy_now_choose_count_dialog);
        window.setGravity(Gravity.BOTTOM);
        // 设置窗口弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 设置窗口的大小及透明度
        WindowManager.LayoutParams p = dlg.getWindow().getAttributes();

        p.width = ScreenUtils.getScreenWidth(mContext);
        p.height = ScreenUtils.dip2pix(mContext, 346);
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
        // Confirm is disabled when maxCount is zero or less, so this button cannot report a
        // purchase when nothing can be bought.
        tvConfirm.setEnabled(maxCount > 0);
        tvConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onDialogClickListener.onConfirm(v);
                dlg.dismiss();
            }
        });


        ImageView ivProductImg = (ImageView) dlg.findViewById(R.id.ivProductImg);
        ImageProxy.getInstance().loadListMedium(mContext, ivProductImg, productVo.getProductImgUrl(), 0);

        TextView tvProductName = (TextView) dlg.findViewById(R.id.tvProductName);
        tvProductName.setText(StringUtils.noNull(productVo.getProductName()));

        TextView tvProductPrice = (TextView) dlg.findViewById(R.id.tvProductPrice);
        tvProductPrice.setText("¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));

        TextView tvProductStock = (TextView) dlg.findViewById(R.id.tvProductStock);
        // A limited product shows its limit when that is below stock, and its stock otherwise. An
        // unlimited product shows stock only when 10 or fewer remain: stock 8 shows its count,
        // while stock 50 leaves the label empty.
        tvProductStock.setText(isLimitedOrder == Bool.TRUE ? (limitCount < totalCount ? "限购" + limitCount + "件" : "库存" + totalCount + "件") : (totalCount <= 10 ? "库存" + totalCount + "件" : ""));
        final TextView tvCount = (TextView) dlg.findViewById(R.id.tvCount);
        final Button btAdd = (Button) dlg.findViewById(R.id.btAdd);
        final Button btSubtract = (Button) dlg.findViewById(R.id.btSubtract);
        tvCount.setText("" + buyCount);
        // Subtract is enabled only above 1 and add only below maxCount, which keeps buyCount
        // between 1 and maxCount. With maxCount 3 the count steps 1, 2, 3 and then add turns off.
        btSubtract.setEnabled(buyCount > 1);
        btAdd.setEnabled(buyCount < maxCount);
        btSubtract.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each handler recomputes both buttons after changing the count, because a step in
                // one direction can re-enable the opposite button, e.g. going from 3 down to 2
                // with maxCount 3 turns add back on.
                buyCount--;
                btSubtract.setEnabled(buyCount > 1);
                btAdd.setEnabled(buyCount < maxCount);
                tvCount.setText("" + buyCount);
            }
        });
        btAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                buyCount++;
                btSubtract.setEnabled(buyCount > 1);
                btAdd.setEnabled(buyCount < maxCount);
                tvCount.setText("" + buyCount);
            }
        });

    }
}
