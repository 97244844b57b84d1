/*
 * Two spend-threshold gift promotions, each with a display label read through getMemo().
 */
package com.valrivio.recipe.entity.enums;

/**
 * 促销类型
 */
public enum PromotionType {
    FullGivingProduct("满赠商品"), FullGivingCoupons("满赠优惠券");

    private String memo;

    public String getMemo() {
        return memo;
    }

    private PromotionType(String memo) {
        this.memo = memo;
    }
}
