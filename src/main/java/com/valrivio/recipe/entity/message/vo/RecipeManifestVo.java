/*
 * Serializable grouping of one seller's recipe entries with the seller's number and name and the
 * store's id and name. The accessors only store and return values, and the recipe list is held by
 * reference, so changes made through getRecipeList show up in this object and anywhere else that
 * list is shared.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @描述:药方信息清单
 */
public class RecipeManifestVo implements Serializable {
    /**
     * Fixed stream version; altering it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = -2562300682643536223L;

    /**
     * 卖家编号
     */
    private Long sellerNo;

    /**
     * 卖家名称
     */
    private String sellerName;

    /**
     * 卖家药方加入列表
     */
    private List<CartRecipeVo> recipeList;

    /**
     * 卖家门店编号
     */
    private Long sellerStoreId;
    /**
     * 卖家门店名称
     */
    private String storeName;

    public Long getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public List<CartRecipeVo> getRecipeList() {
        return recipeList;
    }

    public void setRecipeList(List<CartRecipeVo> recipeList) {
        this.recipeList = recipeList;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
