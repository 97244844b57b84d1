/*
 * Two kinds of followed target: a store or a seller store.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 关注类型
 */
public enum AttentionType {
    Store, SellerStore
}
