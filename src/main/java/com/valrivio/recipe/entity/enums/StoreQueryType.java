/*
 * Two store kinds a store query can target; constants only.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 店铺查询类型
 */
public enum StoreQueryType {
    Store, SellerStore
}
