/*
 * Sort fields; only the single constant Sort is defined here.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 排序字段
 */
public enum OrderbyType {
    Sort
}
