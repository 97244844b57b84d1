/*
 * Store kinds; only the single constant DirectSaleStore is defined.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 店铺类型
 */
public enum StoreType {
    DirectSaleStore
}
