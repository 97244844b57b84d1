/*
 * Top-level catalog node for a list view, holding its id, its name, its child CatalogVo entries
 * and a selection flag.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 一级类目
 */
public class BasicCatalogVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer catalogId;
    private String name;
    private List<CatalogVo> children;//二级类目
    /**
     * Primitive boolean, so it starts false and can never be null; bean tools reach it through
     * isSelected rather than getSelected.
     */
    private boolean selected;//列表中是否选中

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

    public List<CatalogVo> getChildren() {
        return children;
    }

    public void setChildren(List<CatalogVo> children) {
        this.children = children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
