/*
 * Groups a catalog's id and name with the products shown under it on the home page, with the list
 * assigned as given through plain accessors.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页类目及其商品
 */
public class ProductCatalogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer catalogId;
    private String name;
    /**
     * May be null when never set, so check it before iterating.
     */
    private List<ProductVo> products;

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVo> products) {
        this.products = products;
    }
}
