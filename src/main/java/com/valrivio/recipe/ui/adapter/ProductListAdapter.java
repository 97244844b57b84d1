/*
 * Binds ProductVo items into rows of a list-view CommonAdapter using activity_medicine_list_item.
 * Each row shows the name, the sales price, a struck-through list price and a small image. The
 * cart icon passes the product to UIHelper.AddShoppingCart, and no details tap handler is set.
 */
package com.valrivio.recipe.ui.adapter;

import android.content.Context;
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
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * 产品列表适配器
 *
 */
public class ProductListAdapter extends CommonAdapter<ProductVo> {

    public ProductListAdapter(Context context, List<ProductVo> list) {
        super(context, list, R.layout.activity_medicine_list_item);
    }

    @Override
    public void convert(ViewHolder holder, final ProductVo productVo) {
        // There is no null-code branch: every item is bound as a product.
        holder.setText(R.id.tvMedicineName, StringUtils.noNull(productVo.getProductName()));
        if (productVo.getProductSalesPrice() != null) {
            holder.setText(R.id.tvMedicinePrice, "¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
            // Unlike the grid adapters, the list price shows whenever present, even if equal: 1000
            // and 1000 show both. Rows lacking a sales price clear both texts.
            if (productVo.getProductPrice() != null) {
                TextView tvMedicineNoPrice = holder.getView(R.id.tvMedicineNoPrice);
                tvMedicineNoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvMedicineNoPrice.setText("¥" + Utils.fenToYuan(productVo.getProductPrice()));
            } else {
                holder.setText(R.id.tvMedicineNoPrice, "");
            }
        } else {
            holder.setText(R.id.tvMedicinePrice, "");
            holder.setText(R.id.tvMedicineNoPrice, "");
        }
        ImageView ivMedicine = holder.getView(R.id.ivMedicine);
        ImageProxy.getInstance().loadListSmall(mContext, ivMedicine, productVo.getProductImgUrl(), R.drawable.home_list_product_default);
        // Cart icon and label hide only when getRxFlag() is Bool.TRUE.
        holder.setVisible(R.id.ivShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setVisible(R.id.tvShopCart, productVo.getRxFlag() != Bool.TRUE);
        holder.setOnClickListener(R.id.ivShopCart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.AddShoppingCart(mContext, productVo);
            }
        });

    }
}
