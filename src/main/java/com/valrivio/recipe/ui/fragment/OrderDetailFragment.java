/*
 * Shows one finished order from an OrderInfoDetailResponse that the caller passes as a
 * Serializable fragment argument. initViewsAndEvents splits the response into three parts.
 * setOrderDetail fills the store, delivery, coupon, message and points rows. setOrderProductDetail
 * binds the product list. setProductComboDetail shows or hides the store-discount and gift rows.
 * Tapping the store name, a product row, or one of the discount rows opens another activity or
 * dialog.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoDetailVo;
import com.valrivio.recipe.entity.message.vo.OrderInfoProductVo;
import com.valrivio.recipe.entity.message.vo.ProductComboForOrderVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.logic.buynow.ShopComboDialog;
import com.valrivio.recipe.logic.buynow.ShopGiveDialog;
import com.valrivio.recipe.ui.activity.FranchiserActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.NoScollListView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.List;

/**
 * 订单详情页面;
 */
public class OrderDetailFragment extends BaseFragment {

    /**
     * Set only inside initViewsAndEvents; the three setters receive its parts as arguments rather
     * than reading this field.
     */
    private OrderInfoDetailResponse orderInfoDetailResponse;
    @ViewInject(R.id.tvStoreName)
    private TextView tvStoreName;//药店名称;
    @ViewInject(R.id.tvFreight)
    private TextView tvFreight;//配送方式;
    @ViewInject(R.id.tvCoupons)
    private TextView tvCoupons;//优惠券;
    /**
     * Whole platform-coupon row, hidden with View.GONE when the order carries no apportioned
     * coupon amount.
     */
    @ViewInject(R.id.btPlatCoupons)
    private RelativeLayout btPlatCoupons;//平台优惠劵
    @ViewInject(R.id.tvPlatCoupons)
    private TextView tvPlatCoupons;
    @ViewInject(R.id.tvLeaveMessage)
    private TextView tvLeaveMessage;//留言板;
    @ViewInject(R.id.tvPoint)
    private TextView tvPoint;//积分;
    /**
     * Bound to the order's product list by setOrderProductDetail; item positions index straight
     * into that list.
     */
    @ViewInject(R.id.lvOrderConfirmItem)
    private NoScollListView lvOrderConfirmItem;
    /**
     * The two discount rows below are each set to VISIBLE or GONE on every path of
     * setProductComboDetail, so their layout default never shows through.
     */
    @ViewInject(R.id.btShopCombo)
    private RelativeLayout btShopCombo;//单品优惠
    @ViewInject(R.id.btShopGive)
    private RelativeLayout btShopGive;//单品赠送

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // The key must match the one the caller used when building the arguments Bundle; if it is
        // absent the cast yields null and none of the views below are filled.
        orderInfoDetailResponse = (OrderInfoDetailResponse) getArguments().getSerializable("OrderInfoDetailResponse");
        if (orderInfoDetailResponse != null) {
            setOrderDetail(orderInfoDetailResponse.getOrderInfo());
            setOrderProductDetail(orderInfoDetailResponse.getProducts());
            setProductComboDetail(orderInfoDetailResponse.getComboForOrderVo());//订单优惠信息
        }
    }

    /**
     * 初始化订单;
     */
    private void setOrderDetail(final OrderInfoDetailVo orderInfoDetailVo) {
        tvStoreName.setText(StringUtils.noNull(orderInfoDetailVo.getStoreName()));
        tvStoreName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only StoreQueryType.Store opens StoreActivity; every other value, null included,
                // opens FranchiserActivity, with the same "StoreId" extra either way.
                if (orderInfoDetailVo.getStoreQueryType() == StoreQueryType.Store) {
                    Intent intent = new Intent(mContext, StoreActivity.class);
                    intent.putExtra("StoreId", orderInfoDetailVo.getStoreId().longValue());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FranchiserActivity.class);
                    intent.putExtra("StoreId", orderInfoDetailVo.getStoreId().longValue());
                    startActivity(intent);
                }

            }
        });
        tvFreight.setText(StringUtils.noNull(orderInfoDetailVo.getDeliveryMethod()));
        // Which text appears depends on whether a coupon name is present, not on the coupon
        // amount; with a name, the row shows getCouponMoney formatted by Utils.fenToYuan plus "元".
        if(orderInfoDetailVo.getCouponName()==null){
            tvCoupons.setText("未使用");
        }else {
            tvCoupons.setText(Utils.fenToYuan(orderInfoDetailVo.getCouponMoney())+"元");
        }
        // A non-null apportioned amount both reveals the row and fills its text; null hides the
        // whole row rather than showing "未使用".
        if(orderInfoDetailVo.getApportionCouponMoney()!=null){
            btPlatCoupons.setVisibility(View.VISIBLE);
            tvPlatCoupons.setText(Utils.fenToYuan(orderInfoDetailVo.getApportionCouponMoney())+"元");
        }else{
            btPlatCoupons.setVisibility(View.GONE);
        }
        tvLeaveMessage.setText(StringUtils.noNull(orderInfoDetailVo.getMessage()));
        // A null point value shows "未使用"; for example a value of -500 shows "已用500抵", then
        // Utils.fenToYuan(500), then "元".
        if(orderInfoDetailVo.getPoint()==null){
            tvPoint.setText("未使用");
        }else{
            // The count and the amount are both shown without their sign.
            tvPoint.setText("已用" + Math.abs(orderInfoDetailVo.getPoint()) + "抵" + Utils.fenToYuan(Math.abs(orderInfoDetailVo.getPoint())) + "元");
        }

    }

    /**
     * 设置订单详情;
     */
    private void setOrderProductDetail(final List<OrderInfoProductVo> products) {
        // Each row uses the order-confirm item layout; convert fills name, "¥"-prefixed price,
        // "x"-prefixed count and a small image with a default drawable for when no picture loads.
        CommonAdapter<OrderInfoProductVo> adapter = new CommonAdapter<OrderInfoProductVo>(mContext, products,
                R.layout.activity_order_confirm_store_medicine_item) {
            @Override
            public void convert(ViewHolder helper, OrderInfoProductVo item) {
                helper.setText(R.id.tvStoreMedicineName, "" + item.getProductName());
                helper.setText(R.id.tvStoreMedicinePrice, "¥" + Utils.fenToYuan(item.getProductSalesPrice()));
                helper.setText(R.id.tvStoreMedicineCount, "x" + item.getCount());
                ImageView ivStoreMedicine = helper.getView(R.id.ivStoreMedicine);
                ImageProxy.getInstance().loadListSmall(mContext, ivStoreMedicine, item.getProductImgUrl(),
                        R.drawable.store_category_product_default);
            }

        };
        lvOrderConfirmItem.setAdapter(adapter);
        lvOrderConfirmItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen receives a ProductVo that carries only the product code taken
                // from the tapped row, so it has to look everything else up from that code.
                ProductVo productVo = new ProductVo();
                productVo.setProductCode(products.get(position).getProductCode());
                Intent intentMedicineDetail = new Intent(mContext, MedicineDetailsActivity.class);
                intentMedicineDetail.putExtra("ProductVo", productVo);
                startActivity(intentMedicineDetail);
            }
        });
    }
    /*

订单详情增加优惠信息;
 */
    private void setProductComboDetail(final ProductComboForOrderVo productComboForOrderVo) {
        // A null combo object hides both discount rows at once in the final else branch.
        if (productComboForOrderVo != null) {
            // The store-discount row is shown only when getOrderStoresDis holds at least one
            // entry; null and empty lists both hide it.
            if (productComboForOrderVo.getOrderStoresDis() != null && productComboForOrderVo.getOrderStoresDis().size() > 0) {
                btShopCombo.setVisibility(View.VISIBLE);
                btShopCombo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both dialog callbacks are empty, so confirming or cancelling only closes
                        // the dialog and changes nothing on this screen.
                        ShopComboDialog shopComboDialog = new ShopComboDialog(mContext, productComboForOrderVo.getOrderStoresDis());
                        shopComboDialog.showDialog(new OnDialogClickListener() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onConfirm(View v) {

                            }
                        });
                    }
                });
                // The label lives inside the row, so it is looked up from btShopCombo and filled
                // with "省", the formatted getPromotionTotal and "元".
                TextView tvShopCombo = (TextView) btShopCombo.findViewById(R.id.tvShopCombo);
                tvShopCombo.setText("省" + Utils.fenToYuan(productComboForOrderVo.getPromotionTotal()) + "元");
            } else {
                btShopCombo.setVisibility(View.GONE);
            }
            // The gift row is shown only when getOrderGiving, the list the dialog below shows, is
            // non-empty.
            if (productComboForOrderVo.getOrderGiving() != null && productComboForOrderVo.getOrderGiving().size() > 0) {
                btShopGive.setVisibility(View.VISIBLE);
                btShopGive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShopGiveDialog shopGiveDialog = new ShopGiveDialog(mContext, productComboForOrderVo.getOrderGiving());
                        shopGiveDialog.showDialog(new OnDialogClickListener() {
                            @Override
                            public void onCancel(View v) {

                            }

                            @Override
                            public void onConfirm(View v) {

                            }

                        });
                    }
                });
            } else {
                btShopGive.setVisibility(View.GONE);
            }
        } else {
            btShopCombo.setVisibility(View.GONE);
            btShopGive.setVisibility(View.GONE);
        }
    }
}
