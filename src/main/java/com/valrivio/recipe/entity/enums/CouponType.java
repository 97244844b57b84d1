/*
 * Lists the scopes a coupon can apply to (store, product or platform), each with a display memo
 * set by the constructor.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 优惠券类型
 *
 */
public enum CouponType {

    Store("店铺优惠券"),
    Product("商品优惠券"),
    Platform("平台优惠券");
    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private CouponType(String memo) {
        this.memo = memo;
    }
}
