/*
 * Shows a bottom sheet of the gifts attached to an order, in two sections: gift products and gift
 * coupons. showDialog splits the stored list by PromotionType. A section with nothing in it is
 * hidden; otherwise its entries are bound to a NoScollListView through its own CommonAdapter.
 * Cancel and confirm taps go to the caller's listener before the dialog closes.
 */
package com.valrivio.recipe.logic.buynow;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.PromotionType;
import com.valrivio.recipe.entity.message.vo.ProductCoForOrderGivingVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.views.NoScollListView;
import com.valrivio.recipe.ui.views.image.ImageProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示全部的赠品、优惠券
 */
public class ShopGiveDialog {
    private Context mContext;
    private List<ProductCoForOrderGivingVo> orderGiving;// 赠品

    public ShopGiveDialog(Context context, List<ProductCoForOrderGivingVo> giving) {
        mContext = context;
        orderGiving = giving;
    }

    public void showDialog(final OnDialogClickListener onDialogClickListener) {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        // Showing the dialog first lets the AlertDialog create its own content, which
        // setContentView then replaces, along with the size and dim settings that follow.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_order_confirm_shop_give_dialog);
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

        // Both lists are rebuilt on each showDialog call from the stored orderGiving, which must
        // not be null because the loop iterates it directly.
        List<ProductCoForOrderGivingVo> giveProducts = new ArrayList<>();
        List<ProductCoForOrderGivingVo> givePromos = new ArrayList<>();
        for (ProductCoForOrderGivingVo item : orderGiving) {
            // Entries whose type is neither FullGivingProduct nor FullGivingCoupons land in
            // neither list, so they are not shown at all.
            if (item.getPromotionType() == PromotionType.FullGivingProduct) giveProducts.add(item);
            else if (item.getPromotionType() == PromotionType.FullGivingCoupons) givePromos.add(item);
        }
        LinearLayout llGiveProduct = (LinearLayout) dlg.findViewById(R.id.llGiveProduct);
        // Visibility is decided by the size of each list. GONE removes an empty section from the
        // layout entirely, so it leaves no blank gap.
        if (giveProducts == null || giveProducts.size() <= 0) {
            llGiveProduct.setVisibility(View.GONE);
        } else {
            llGiveProduct.setVisibility(View.VISIBLE);
            NoScollListView lvGiveProduct = (NoScollListView) dlg.findViewById(R.id.lvGiveProduct);
            // Product rows show an image, the gift's name and its count prefixed by x, so a count
            // of 2 reads x2.
            lvGiveProduct.setAdapter(new CommonAdapter<ProductCoForOrderGivingVo>(mContext, giveProducts, R.layout.activity_order_confirm_shop_give_product_item) {

                @Override
                public void convert(ViewHolder helper, ProductCoForOrderGivingVo item) {
                    if (item == null) return;
                    ImageView ivMedicine = (ImageView) helper.getView(R.id.ivMedicine);
                    // R.drawable.store_list_product_default is passed to the image loader
                    // alongside the product's image URL.
                    ImageProxy.getInstance().loadListSmall(mContext, ivMedicine, item.getProductImgUrl(), R.drawable.store_list_product_default);
                    // 商品名称
                    TextView tvMedicineName = (TextView) helper.getView(R.id.tvMedicineName);
                    tvMedicineName.setText(StringUtils.noNull(item.getName()));
                    // 商品数量
                    TextView tvMedicineCount = (TextView) helper.getView(R.id.tvMedicineCount);
                    tvMedicineCount.setText("x" + item.getGiveProductCount());
                }
            });
        }

        LinearLayout llGivePromo = (LinearLayout) dlg.findViewById(R.id.llGivePromo);
        if (givePromos == null || givePromos.size() <= 0) {
            llGivePromo.setVisibility(View.GONE);
        } else {
            llGivePromo.setVisibility(View.VISIBLE);
            NoScollListView lvGivePromo = (NoScollListView) dlg.findViewById(R.id.lvGivePromo);
            // Coupon rows reuse the full-reduction row layout, showing a fixed coupon label and
            // the entry's name in place of an amount.
            lvGivePromo.setAdapter(new CommonAdapter<ProductCoForOrderGivingVo>(mContext, givePromos, R.layout.activity_order_confirm_shop_combo_dialog_item) {

                @Override
                public void convert(ViewHolder helper, ProductCoForOrderGivingVo item) {
                    // A null entry returns without touching its row, as in the product list above.
                    if (item == null) return;
                    helper.setText(R.id.tvPromoName, "优惠券");
                    helper.setText(R.id.tvPromoDetail, StringUtils.noNull(item.getName()));

                }
            });
        }
    }
}
