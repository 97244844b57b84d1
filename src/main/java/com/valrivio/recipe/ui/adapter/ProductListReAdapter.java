/*
 * Binds ProductVo items into RecyclerView rows through BaseQuickAdapter, with the layout chosen by
 * the caller. Each row shows the name, the sales price, a struck-through list price and a small
 * image. The cart icon calls UIHelper.AddShoppingCart, and tapping btMedicineItem opens
 * MedicineDetailsActivity with the product as the "ProductVo" extra.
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
public class ProductListReAdapter extends BaseQuickAdapter<ProductVo, BaseViewHolder> {

    /**
     * layoutResId must contain tvMedicineName, tvMedicinePrice, tvMedicineNoPrice, ivMedicine,
     * ivShopCart, tvShopCart and btMedicineItem.
     */
    public ProductListReAdapter(int layoutResId, List<ProductVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProductVo productVo) {
        holder.setText(R.id.tvMedicineName, StringUtils.noNull(productVo.getProductName()));
        // Both prices are cleared first so a reused row keeps none from its previous item; later
        // lines overwrite only when values exist.
        holder.setText(R.id.tvMedicinePrice, "");
        holder.setText(R.id.tvMedicineNoPrice, "");
        if (productVo.getProductSalesPrice() != null) {
            holder.setText(R.id.tvMedicinePrice, "¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
            // The list price shows whenever present, even when it equals the sales price.
            if (productVo.getProductPrice() != null) {
                TextView tvMedicineNoPrice = holder.getView(R.id.tvMedicineNoPrice);
                tvMedicineNoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvMedicineNoPrice.setText("¥" + Utils.fenToYuan(productVo.getProductPrice()));
            }
        }

        ImageView ivMedicine = holder.getView(R.id.ivMedicine);
        ImageProxy.getInstance().loadListSmall(mContext, ivMedicine, productVo.getProductImgUrl(), R.drawable.home_list_product_default);
        // Hidden only when getRxFlag() is Bool.TRUE.
        holder.setVisible(R.id.ivShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setVisible(R.id.tvShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setOnClickListener(R.id.ivShopCart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.AddShoppingCart(mContext, productVo);
            }
        });
        // Opens details for every item, with no product-code check.
        holder.setOnClickListener(R.id.btMedicineItem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, MedicineDetailsActivity.class);
                it.putExtra("ProductVo", productVo);
                mContext.startActivity(it);
            }
        });
    }



}
