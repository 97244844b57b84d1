/*
 * Two ad-position kinds; the lowercase constant names are used as they stand.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 广告位类型
 */
public enum AdBannerType {
    catalog, healthy
}
