/*
 * One product within a bundle activity: its combo id, code, name, image, original and activity
 * prices in cents, whether it is the main product and whether it is selected.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.Bool;

import java.io.Serializable;

/**
 * 捆绑活动中的商品
 */
public class ProductComboDetailVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long comboId;
    private String productCode;
    private String productName;
    private String productImgUrl;
    private Integer productPrice;//原价(分)
    private Integer comboPrice;//活动价(分)
    /**
     * Uses the project's Bool type instead of boolean, so it can also be null when unset.
     */
    private Bool isMainProduct;
    /**
     * A primitive, so it defaults to false and is never null. The getter is isSelected() while the
     * setter is setIsSelected(), so tools that pair accessors by name may see two different
     * property names; rename both together if either changes.
     */
    private boolean isSelected;

    public Long getComboId() {
        return comboId;
    }

    public void setComboId(Long comboId) {
        this.comboId = comboId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getComboPrice() {
        return comboPrice;
    }

    public void setComboPrice(Integer comboPrice) {
        this.comboPrice = comboPrice;
    }

    public Bool getIsMainProduct() {
        return isMainProduct;
    }

    public void setIsMainProduct(Bool isMainProduct) {
        this.isMainProduct = isMainProduct;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
