/*
 * Shows the product part of the medicine detail screen, filled once from the ProductDetailResponse
 * argument its host puts in the fragment's arguments. initViewsAndEvents fills the text views from
 * the product and store values, then asks ApiClient for the product's promotions. The answer is
 * kept in mPromotionResponse and decides whether the promotions row shows. onClick uses the same
 * response to open the store screen, the review list or the promotion dialog. With no response or
 * no product, both methods stop early, so the views keep their layout defaults and nothing opens.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.product.ProductDetailResponse;
import com.valrivio.recipe.entity.message.client.product.ProductPromotionResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.logic.medicine.MedicinePromoDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.MedicineCommentActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.utils.Utils;

/**
 * The product information of the detail screen (name, prices, maker, prescription hint, store and
 * review count), from the "ProductDetailResponse" argument its host sets.
 */
public class MedicineDetailsProductFragment extends BaseFragment {

    @ViewInject(R.id.tvProductName)
    private TextView tvProductName;
    @ViewInject(R.id.tvProductSalesPrice)
    private TextView tvProductSalesPrice;
    @ViewInject(R.id.tvProductPrice)
    private TextView tvProductPrice;
    @ViewInject(R.id.tvManufacturer)
    private TextView tvManufacturer;
    @ViewInject(R.id.tvRxTips)
    private TextView tvRxTips;
    @ViewInject(R.id.tvStoreName)
    private TextView tvStoreName;
    @ViewInject(R.id.tvCommentCount)
    private TextView tvCommentCount;
    @ViewInject(R.id.llPromos)
    private LinearLayout llPromos;

    private ProductDetailResponse mResponse;
    private ProductPromotionResponse mPromotionResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medicine_details_product;
    }

    @Override
    protected void initViewsAndEvents() {
        // Missing arguments and a missing key both leave mResponse null; the guard below and the
        // one in onClick treat them alike.
        mResponse = getArguments() == null ? null
                : (ProductDetailResponse) getArguments().getSerializable("ProductDetailResponse");
        // Returning here also skips the promotion request, so mPromotionResponse stays null and
        // llPromos keeps its layout visibility.
        if (mResponse == null || mResponse.getProductVo() == null) {
            return;
        }
        ProductVo productVo = mResponse.getProductVo();
        tvProductName.setText(StringUtils.noNull(productVo.getProductName()));
        // Prices are passed through Utils.fenToYuan before the currency sign is prefixed; the sale
        // price is shown plain and the list price struck through below.
        tvProductSalesPrice.setText("¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
        tvProductPrice.setText("¥" + Utils.fenToYuan(productVo.getProductPrice()));
        // setFlags replaces every paint flag, so anti-aliasing has to be listed again next to
        // strike-through or the text would lose it.
        tvProductPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvManufacturer.setText("生产厂家：" + StringUtils.noNull(productVo.getProductManufacturer()));
        // The tip row is visible only when the product's rx flag is the TRUE constant; any other
        // value, null included, hides it.
        boolean rx = productVo.getRxFlag() == Bool.TRUE;
        tvRxTips.setVisibility(rx ? View.VISIBLE : View.GONE);
        // When the product carries no tip text, a fixed notice that a prescription is needed to
        // buy is shown instead.
        tvRxTips.setText(StringUtils.isEmpty(productVo.getRxTips()) ? "处方药，须凭处方购买" : productVo.getRxTips());
        StoreVo storeVo = mResponse.getStoreVo();
        // The store object's name wins over the product's own store name; the product's name is
        // used only when there is no StoreVo.
        tvStoreName.setText(StringUtils.noNull(storeVo != null ? storeVo.getName() : productVo.getStoreName()));
        // The total comes from the response, not from a list on this screen, e.g. 12 gives
        // "商品评价（12）".
        tvCommentCount.setText("商品评价（" + mResponse.getCommentTotalSize() + "）");
        // The promotions row shows once the product's promotions have arrived.
        ApiClient.getProductPromotion(productVo.getProductCode(), new ResultCallback<ProductPromotionResponse>() {
            @Override
            public void onSuccess(ProductPromotionResponse response) {
                // Stored so that a later tap on llPromos can hand it to MedicinePromoDialog.
                mPromotionResponse = response;
                // A null or empty activity list hides the row, so it only shows when there is at
                // least one activity to list.
                llPromos.setVisibility(response.getPromotionActivity() == null || response.getPromotionActivity().isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @OnClick({R.id.llStore, R.id.llComment, R.id.llPromos})
    public void onClick(View v) {
        // Same guard as in initViewsAndEvents, so clicks do nothing when no product was given.
        if (mResponse == null || mResponse.getProductVo() == null) {
            return;
        }
        ProductVo productVo = mResponse.getProductVo();
        switch (v.getId()) {
            case R.id.llStore:
                // Same preference as the store name: the StoreVo id first, then the product's
                // store id.
                Long storeId = mResponse.getStoreVo() != null ? mResponse.getStoreVo().getStoreId() : productVo.getStoreId();
                // Without any store id the tap is ignored rather than opening StoreActivity with
                // no id.
                if (storeId != null) {
                    Intent intent = new Intent(mContext, StoreActivity.class);
                    // Unboxed to a long, so StoreActivity receives a primitive long extra under
                    // "StoreId".
                    intent.putExtra("StoreId", storeId.longValue());
                    startActivity(intent);
                }
                break;
            case R.id.llComment:
                Intent intent = new Intent(mContext, MedicineCommentActivity.class);
                // The review screen gets only the product code and loads the reviews itself.
                intent.putExtra("ProductCode", productVo.getProductCode());
                startActivity(intent);
                break;
            case R.id.llPromos:
                // The dialog receives whatever response was stored last, which is null while the
                // promotion request has not succeeded.
                new MedicinePromoDialog(mContext, mPromotionResponse).showDialog();
                break;
        }
    }
}
