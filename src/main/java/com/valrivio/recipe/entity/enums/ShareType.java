/*
 * Five kinds of shareable content or invitation; constants only, no behaviour.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 分享类型
 */
public enum ShareType {
    Product, Store, SellerStore, InviteBuyer, InviteSeller
}
