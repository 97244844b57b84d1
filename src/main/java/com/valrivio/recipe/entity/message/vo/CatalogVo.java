/*
 * Second-level catalog entry with its own id, name and picture, plus a copy of its parent's id and
 * name. Those parent fields are set separately from any BasicCatalogVo, and nothing here keeps
 * them in step with the parent node.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 二级类目
 */
public class CatalogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer catalogId;
    private String name;
    private String picture;
    /**
     * An Integer like BasicCatalogVo's catalogId, so compare the two with equals; == on boxed
     * Integers only matches reliably for cached values from -128 to 127.
     */
    private Integer parentCatalogId;
    private String parentName;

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(Integer parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
