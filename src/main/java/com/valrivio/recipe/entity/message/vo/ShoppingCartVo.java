/*
 * Serializable cart group for one store: the store's id and name, its product rows, a selection
 * flag, delivery type, freight amount, buyer message, store coupon and optional combo-order data.
 * Each accessor reads or writes one field with no checks, and nothing here derives the freight or
 * the selection state from the product list.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.DeliveryType;

import java.io.Serializable;
import java.util.List;

/**
 * @描述:购物车VO
 */
public class ShoppingCartVo implements Serializable {
    private static final long serialVersionUID = 1L;


    private Long storeId;//门店ID
    private String storeName;//门店名称
    /**
     * Each ProductVo here reports a store or product item type depending on whether its
     * productCode is null; the list is stored by reference.
     */
    private List<ProductVo> products;//购物车商品清单
    /**
     * Primitive, so a new cart group starts unselected.
     */
    private boolean isSelected;//是否选中

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    private DeliveryType deliveryType;//配送方式

    /**
     * Amount in fen (分) per the note; it stays null until set, unlike the int freightFee on
     * ProductVo.
     */
    private Integer freightMoney;//运费金额（分）

    private String leaveMessage;//给卖家留言

    private CouponVo couponVo;//门店优惠券

    public Integer getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(Integer freightMoney) {
        this.freightMoney = freightMoney;
    }

    public String getLeaveMessage() {
        return leaveMessage;
    }

    public void setLeaveMessage(String leaveMessage) {
        this.leaveMessage = leaveMessage;
    }

    public CouponVo getCouponVo() {
        return couponVo;
    }

    public void setCouponVo(CouponVo couponVo) {
        this.couponVo = couponVo;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<ProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVo> products) {
        this.products = products;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /***套餐***/
    private ProductComboForOrderVo mProductComboForOrderVo;


    /**
     * Returns null unless setProductComboForOrderVo has been called, so a cart group without a
     * combo carries no combo data.
     */
    public ProductComboForOrderVo getProductComboForOrderVo() {
        return mProductComboForOrderVo;
    }

    public void setProductComboForOrderVo(ProductComboForOrderVo mProductComboForOrderVo) {
        this.mProductComboForOrderVo = mProductComboForOrderVo;
    }


}
