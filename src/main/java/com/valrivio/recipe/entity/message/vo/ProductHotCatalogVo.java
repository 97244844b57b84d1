/*
 * A hot catalog entry holding only the catalog id and name, each nullable, through plain accessors
 * and serializable with version 1.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 热门类目
 */
public class ProductHotCatalogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer catalogId;//分类Id
    private String catalogName;//分类名称

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }
}
