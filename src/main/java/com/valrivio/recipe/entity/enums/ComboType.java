/*
 * Bundle activity kinds; only the single constant Fixed is defined.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 捆绑活动类型
 */
public enum ComboType {
    Fixed
}
