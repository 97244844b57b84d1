/*
 * Extends the order summary of OrderInfoVo with the buyer's contact, delivery address, store,
 * delivery method, buyer note and the discounts applied. Money fields are Integer counts of cents,
 * so 1250 stands for 12.50, and null means the amount was not given rather than zero. It holds no
 * logic and serializes with version 1.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.StoreQueryType;

/**
 * 订单明细
 */
public class OrderInfoDetailVo extends OrderInfoVo {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String mobile;
    /**
     * A nested AddressVo assigned by reference; setting it does not copy the object.
     */
    private AddressVo address;
    private Long storeId;
    private String storeName;
    private StoreQueryType storeQueryType;
    private String deliveryMethod;//配送方式
    private String message;//买家留言
    private String couponName;
    /**
     * The store coupon, the platform coupon share and the points deduction are three separate cent
     * amounts; nothing here adds them, so a total discount, such as 500 + 300 + 100 = 900 cents,
     * must be summed by the caller.
     */
    private Integer couponMoney;//店铺优惠券金额(分)
    private Integer apportionCouponMoney;//平台优惠券分摊金额(分)
    /**
     * Despite the name, this holds an amount in cents, not a count of points.
     */
    private Integer point;//积分抵扣(分)

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public AddressVo getAddress() {
        return address;
    }

    public void setAddress(AddressVo address) {
        this.address = address;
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

    public StoreQueryType getStoreQueryType() {
        return storeQueryType;
    }

    public void setStoreQueryType(StoreQueryType storeQueryType) {
        this.storeQueryType = storeQueryType;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public Integer getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Integer couponMoney) {
        this.couponMoney = couponMoney;
    }

    public Integer getApportionCouponMoney() {
        return apportionCouponMoney;
    }

    public void setApportionCouponMoney(Integer apportionCouponMoney) {
        this.apportionCouponMoney = apportionCouponMoney;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }
}
