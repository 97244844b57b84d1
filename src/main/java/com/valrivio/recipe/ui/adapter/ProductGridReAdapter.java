/*
 * Binds ProductVo items into grid cells for a RecyclerView through BaseQuickAdapter, with the
 * layout chosen by the caller. A null product code gives a blank cell with the default image and
 * no click handlers. Otherwise convert shows the name, the sales price, a struck-through original
 * price when it differs, and the image. The cart icon calls UIHelper.AddShoppingCart with just the
 * context and product, and tapping the cell opens MedicineDetailsActivity carrying the product as
 * the "ProductVo" extra.
 */
package com.valrivio.recipe.ui.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * 产品列表适配器
 *
 */
public class ProductGridReAdapter extends BaseQuickAdapter<ProductVo, BaseViewHolder> {

    /**
     * layoutResId must contain every id convert looks up: tvMedicineName, tvMedicineSalesPrice,
     * tvMedicineOriginalPrice, ivMedicine, ivShopCart, tvShopCart and btProductItem.
     */
    public ProductGridReAdapter(int layoutResId, List<ProductVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ProductVo productVo) {
        // Items without a product code are shown blank, with the default image and no click handlers.
        if (productVo.getProductCode() == null) {
            holder.setText(R.id.tvMedicineName, "");
            holder.setText(R.id.tvMedicineSalesPrice, "");
            holder.setVisible(R.id.tvMedicineOriginalPrice, false);
            ImageView ivEmpty = holder.getView(R.id.ivMedicine);
            ivEmpty.setImageResource(R.drawable.store_grid_product_default);
            // Clearing both handlers matters because the holder may still carry listeners bound
            // for an earlier product.
            holder.setOnClickListener(R.id.ivShopCart, null);
            holder.setOnClickListener(R.id.btProductItem, null);
            return;
        }
        holder.setText(R.id.tvMedicineName, StringUtils.noNull(productVo.getProductName()));
        if (productVo.getProductSalesPrice() != null) {
            holder.setText(R.id.tvMedicineSalesPrice, "¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
            TextView tvMedicineOriginalPrice = holder.getView(R.id.tvMedicineOriginalPrice);
            tvMedicineOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Equal prices such as 1000 and 1000 hide the struck-through view; 1200 against a
            // sales price of 1000 shows it.
            if (productVo.getProductPrice() != null && !productVo.getProductPrice().equals(productVo.getProductSalesPrice())) {
                tvMedicineOriginalPrice.setText("¥" + Utils.fenToYuan(productVo.getProductPrice()));
                tvMedicineOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvMedicineOriginalPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.setText(R.id.tvMedicineSalesPrice, "");
            holder.setVisible(R.id.tvMedicineOriginalPrice, false);
        }
        ImageView ivMedicine = holder.getView(R.id.ivMedicine);
        ImageProxy.getInstance().loadListMedium(mContext, ivMedicine, productVo.getProductImgUrl(), R.drawable.store_grid_product_default);
        // Cart icon and label are hidden only when getRxFlag() is Bool.TRUE.
        holder.setVisible(R.id.ivShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setVisible(R.id.tvShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setOnClickListener(R.id.ivShopCart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.AddShoppingCart(mContext, productVo);
            }
        });
        holder.setOnClickListener(R.id.btProductItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productVo != null) {
                    Intent it = new Intent(mContext, MedicineDetailsActivity.class);
                    it.putExtra("ProductVo", productVo);
                    mContext.startActivity(it);
                }
            }
        });
    }
}
