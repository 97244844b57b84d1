/*
 * Builds and shows a bottom-anchored dialog that lists a product's promotions and, below them, a
 * summary of its product combos. The constructor reads both lists from the response once.
 * showDialog fills the promotion list and the combo count, then calls setComboLayout to add one
 * row per combo. Tapping either combo area closes the dialog and opens PromoComboActivity with the
 * whole response passed along.
 */
package com.valrivio.recipe.logic.medicine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionResponse;
import com.valrivio.recipe.entity.message.vo.ProductComboDetailVo;
import com.valrivio.recipe.entity.message.vo.ProductComboVo;
import com.valrivio.recipe.entity.message.vo.PromotionActivityRespVo;
import com.valrivio.recipe.ui.activity.PromoComboActivity;
import com.valrivio.recipe.ui.views.NoScollListView;
import com.valrivio.recipe.ui.views.image.ImageProxy;

import java.util.List;

public class MedicinePromoDialog {

    private Context mContext;
    private ProductPromotionResponse mProductPromotionResponse;

    /**
     * Either list may be null; every use checks for null and empty before reading it.
     */
    private List<PromotionActivityRespVo> promotions;
    private List<ProductComboVo> productCombos;

    public MedicinePromoDialog(Context context, ProductPromotionResponse productPromotionResponse) {
        mContext = context;
        mProductPromotionResponse = productPromotionResponse;

        promotions = productPromotionResponse.getPromotionActivity();
        productCombos = productPromotionResponse.getProductCombo();
    }

    /**
     * Starts from a base of 100, adds 68 per promotion, and adds 112 when any combo exists: two
     * promotions plus combos give 100 + 136 + 112 = 348.
     */
    private int getDialogHeight() {
        int height = 100;
        if (promotions != null && !promotions.isEmpty()) {
            height += promotions.size() * 68;
        }
        if (productCombos != null && !productCombos.isEmpty()) {
            height += 112;
        }
        return height;
    }

    public void showDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        dlg.setCanceledOnTouchOutside(true);
        dlg.setCancelable(true);
        // The window is configured after show(), once the dialog's window exists. setContentView
        // then swaps in the promo layout, and the size is fixed at the screen width by 380 dp.
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_medicine_details_promos_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(mContext);
        lp.height = ScreenUtils.dip2pix(mContext, 380);
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ImageView ivClose = (ImageView) dlg.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // With no promotions the method stops here, so the promo list stays empty and the combo
        // section is left as the layout declares it, even when combos exist.
        if (promotions == null || promotions.isEmpty()) {
            return;
        }

        NoScollListView lvPromos = (NoScollListView) dlg.findViewById(R.id.lvPromos);
        lvPromos.setAdapter(new CommonAdapter<PromotionActivityRespVo>(mContext, promotions, R.layout.activity_medicine_details_promos_item) {
            @Override
            public void convert(ViewHolder helper, PromotionActivityRespVo vo) {
                // getPromotionType() is dereferenced without a check, so each promotion must carry
                // a type; only the strings pass through StringUtils.noNull.
                helper.setText(R.id.tvPromoTypeName, StringUtils.noNull(vo.getPromotionType().getMemo()));
                helper.setText(R.id.tvPromoDetail, StringUtils.noNull(vo.getPromotionValue()));
            }
        });

        LinearLayout llProductCombos = (LinearLayout) dlg.findViewById(R.id.llProductCombos);

        // The combo section is made visible only past this check, so it shows only when at least
        // one promotion and one combo exist.
        if (productCombos == null || productCombos.isEmpty()) {
            return;
        }

        llProductCombos.setVisibility(View.VISIBLE);
        llProductCombos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                goPromoComboActivity();
            }
        });

        TextView tvComboCount = (TextView) dlg.findViewById(R.id.tvComboCount);
        // Shows the combo total, e.g. three combos give "共3款组合".
        tvComboCount.setText("共" + productCombos.size() + "款组合");

        setComboLayout(dlg);
    }

    /**
     * Passes the whole response as a Serializable extra under the key "ProductPromotionResponse";
     * PromoComboActivity must read it under the same key.
     */
    private void goPromoComboActivity() {
        Intent intent = new Intent(mContext, PromoComboActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("ProductPromotionResponse", mProductPromotionResponse);
        intent.putExtras(b);
        mContext.startActivity(intent);
    }

    /**
     * Fills llComboLayout with one inflated row per combo. Each row shows the combo name, then
     * each detail's product image, with a plus icon between images and a white square spacer after
     * the last. Sizes come from dp: 82 for images, 10 for the plus icon and 32 for the spacer.
     */
    private void setComboLayout(final AlertDialog dlg) {
        final int imageW = ScreenUtils.dip2pix(mContext, 82);
        final int adding = ScreenUtils.dip2pix(mContext, 10);
        final int interval = ScreenUtils.dip2pix(mContext, 32);

        final LinearLayout llComboLayout = (LinearLayout) dlg.findViewById(R.id.llComboLayout);
        // Tapping the rows area acts like tapping the combo header: dismiss first, then open the
        // combo activity.
        llComboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                goPromoComboActivity();
            }
        });

        for (ProductComboVo vo : productCombos) {
            View view = ViewUtils.inflateView(mContext, R.layout.activity_medicine_details_promos_footview_item);
            // The row is added before its content is set, so a combo with no details still shows
            // as a name-only row.
            llComboLayout.addView(view);

            TextView tvComboName = (TextView) view.findViewById(R.id.tvComboName);
            tvComboName.setText(StringUtils.noNull(vo.getComboName()));

            List<ProductComboDetailVo> details = vo.getProductComboDetailVo();
            if (details == null || details.isEmpty()) {
                continue;
            }

            LinearLayout llCombo = (LinearLayout) view.findViewById(R.id.llCombo);
            // Rows whose llCombo already holds children are left as inflated and get no images.
            if (llCombo.getChildCount() != 0) {
                continue;
            }

            int size = details.size();
            for (int i = 0; i < size; i++) {
                ProductComboDetailVo value = details.get(i);

                ImageView ivProduct = new ImageView(mContext);
                ivProduct.setLayoutParams(new ViewGroup.LayoutParams(imageW, imageW));
                // The default drawable shows until ImageProxy loads the URL and is also handed to
                // ImageProxy as its fallback.
                ivProduct.setImageResource(R.drawable.details_promotion_defaul);
                ImageProxy.getInstance().loadListMedium(mContext, ivProduct, value.getProductImgUrl(), R.drawable.details_promotion_defaul);
                llCombo.addView(ivProduct);

                // Three details give image, plus, image, plus, image, spacer: six children, with a
                // plus icon only between images.
                if (i != size - 1) {
                    ImageView ivAdding = new ImageView(mContext);
                    ivAdding.setLayoutParams(new ViewGroup.LayoutParams(adding, adding));
                    ivAdding.setImageResource(R.drawable.details_promotion_adding);
                    llCombo.addView(ivAdding);
                } else {
                    View viewInterval = new View(mContext);
                    viewInterval.setLayoutParams(new ViewGroup.LayoutParams(interval, interval));
                    viewInterval.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    llCombo.addView(viewInterval);
                }

            }
        }
    }
}
