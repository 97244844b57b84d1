/*
 * Binds ProductVo items for a RecyclerView through the recyclerview CommonAdapter, using a
 * caller-supplied item layout with no cart button. A null product code blanks the cell with the
 * home_list_product_default image and removes the item click handler. Otherwise it shows the name,
 * the sales price, a struck-through original price when that differs, and the loaded image.
 * Tapping btProductItem opens MedicineDetailsActivity with the product as the "ProductVo" extra.
 */
package com.valrivio.recipe.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.recyclerview.CommonAdapter;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * 产品列表适配器
 *
 */
public class ProductHorizReAdapter extends CommonAdapter<ProductVo> {


    /**
     * layoutId must provide tvMedicineName, tvMedicineSalesPrice, tvMedicineOriginalPrice,
     * ivMedicine and btProductItem, all looked up by id in convert.
     */
    public ProductHorizReAdapter(Context context, List<ProductVo> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(final ViewHolder holder, final ProductVo productVo) {
        // Items without a product code have their text, image and click handler cleared.
        if (productVo.getProductCode() == null) {
            holder.setText(R.id.tvMedicineName, "");
            holder.setText(R.id.tvMedicineSalesPrice, "");
            holder.getView(R.id.tvMedicineOriginalPrice).setVisibility(View.INVISIBLE);
            ImageView ivEmpty = holder.getView(R.id.ivMedicine);
            ivEmpty.setImageResource(R.drawable.home_list_product_default);
            holder.getView(R.id.btProductItem).setOnClickListener(null);
            return;
        }
        holder.setText(R.id.tvMedicineName, StringUtils.noNull(productVo.getProductName()));
        if (productVo.getProductSalesPrice() != null) {
            holder.setText(R.id.tvMedicineSalesPrice, "¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
            TextView tvMedicineOriginalPrice = holder.getView(R.id.tvMedicineOriginalPrice);
            tvMedicineOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Shown only when present and unequal: 1200 with sales 1000 shows it, 1000 with 1000
            // leaves it INVISIBLE, which keeps its space.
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
        ImageProxy.getInstance().loadListMedium(mContext, ivMedicine, productVo.getProductImgUrl(), R.drawable.home_list_product_default);
        holder.setOnClickListener(R.id.btProductItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the item at the holder's current position at tap time; the extra still
                // carries the productVo bound earlier.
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
