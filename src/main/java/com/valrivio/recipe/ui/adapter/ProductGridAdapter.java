/*
 * Binds ProductVo items into grid cells for a list-view CommonAdapter using the
 * activity_store_product_grid_item layout. Because cells are reused, convert sets every text,
 * visibility and click handler it touches. A cell whose product code is null is blanked. Otherwise
 * it shows the name, the sales price, a struck-through original price when that price differs, and
 * the image. The cart icon hands the product and the optional OnAddCartClickListener to
 * UIHelper.AddShoppingCart, and tapping the cell opens MedicineDetailsActivity with the product as
 * the "ProductVo" extra.
 */
package com.valrivio.recipe.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnAddCartClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * 产品列表适配器
 *
 */
public class ProductGridAdapter extends CommonAdapter<ProductVo> {

    /**
     * Set only by the three-argument constructor; the two-argument constructor leaves it null, and
     * it is passed unchanged to UIHelper.AddShoppingCart on each cart tap.
     */
    private OnAddCartClickListener listener;

    public ProductGridAdapter(Context context, List<ProductVo> list, OnAddCartClickListener listener) {
        super(context, list, R.layout.activity_store_product_grid_item);
        this.listener = listener;
    }

    public ProductGridAdapter(Context context, List<ProductVo> list) {
        super(context, list, R.layout.activity_store_product_grid_item);
    }

    @Override
    public void convert(final ViewHolder holder, final ProductVo productVo) {
        // Items without a product code are shown blank, with the default image and no click handlers.
        if (productVo.getProductCode() == null) {
            holder.setText(R.id.tvMedicineName, "");
            holder.setText(R.id.tvMedicineSalesPrice, "");
            holder.getView(R.id.tvMedicineOriginalPrice).setVisibility(View.INVISIBLE);
            ImageView ivEmpty = holder.getView(R.id.ivMedicine);
            ivEmpty.setImageResource(R.drawable.store_grid_product_default);
            holder.getView(R.id.ivShopCart).setOnClickListener(null);
            holder.getView(R.id.btProductItem).setOnClickListener(null);
            return;
        }
        holder.setText(R.id.tvMedicineName, StringUtils.noNull(productVo.getProductName()));
        if (productVo.getProductSalesPrice() != null) {
            holder.setText(R.id.tvMedicineSalesPrice, "¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
            TextView tvMedicineOriginalPrice = holder.getView(R.id.tvMedicineOriginalPrice);
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing,
            // and runs on every bind whether or not the original price ends up visible.
            tvMedicineOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Original price shows only when it exists and differs from the sales price: 1000
            // against 1000 hides it, 1200 against 1000 shows both; INVISIBLE keeps its space so
            // the cell does not shift.
            if (productVo.getProductPrice() != null && !productVo.getProductPrice().equals(productVo.getProductSalesPrice())) {
                tvMedicineOriginalPrice.setText("¥" + Utils.fenToYuan(productVo.getProductPrice()));
                tvMedicineOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                tvMedicineOriginalPrice.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.setText(R.id.tvMedicineSalesPrice, "");
            holder.getView(R.id.tvMedicineOriginalPrice).setVisibility(View.INVISIBLE);
        }
        ImageView ivMedicine = holder.getView(R.id.ivMedicine);
        ImageProxy.getInstance().loadListMedium(mContext, ivMedicine, productVo.getProductImgUrl(), R.drawable.store_grid_product_default);
        // Cart icon and label hide only when getRxFlag() is Bool.TRUE; null or any other value
        // keeps them visible.
        holder.setVisible(R.id.ivShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setVisible(R.id.tvShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setOnClickListener(R.id.ivShopCart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.AddShoppingCart(mContext, productVo,listener,true);
            }
        });
        holder.setOnClickListener(R.id.btProductItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the item at the holder's current position at tap time and opens details
                // only if that item's code is non-empty, while the extra carries the productVo
                // captured at bind time.
                ProductVo item = mDatas.get(holder.getRealPosition());
                if (!StringUtils.isEmpty(item.getProductCode())) {
                    Intent it = new Intent(mContext, MedicineDetailsActivity.class);
                    it.putExtra("ProductVo", productVo);
                    mContext.startActivity(it);
                }
            }
        });
    }
}
