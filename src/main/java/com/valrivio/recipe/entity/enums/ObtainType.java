/*
 * Coupon acquisition kinds; only the single constant Buyer is defined.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 优惠券获取类型
 */
public enum ObtainType {
    Buyer
}
