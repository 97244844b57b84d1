/*
 * Delivery methods; only the single constant Express is defined here.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 配送方式
 */
public enum DeliveryType {
    Express
}
