/*
 * Two catalog kinds, product or department; constants only, no behaviour.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 类目类型
 */
public enum CatalogType {
    ProductCatalog, DeptCatalog
}
