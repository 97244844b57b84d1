/*
 * Three constants naming how an order is placed; no fields or behaviour.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 下单方式
 */
public enum ActionType {
    Cart, Direct, ProductCombo
}
