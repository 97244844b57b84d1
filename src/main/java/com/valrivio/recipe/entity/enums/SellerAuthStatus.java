/*
 * Seller verification state, not yet verified or verified; constants only.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 商户认证状态
 */
public enum SellerAuthStatus {
    Unauth, Authed
}
