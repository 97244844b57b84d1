/*
 * One row of a recipe list that mixes store header rows with recipe rows, exposed to a multi-type
 * list adapter through MultiItemEntity. The same class serves both kinds. Which kind an instance
 * is depends only on whether recipeNo is set.
 */
package com.valrivio.recipe.entity.message.vo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valrivio.recipe.entity.enums.RecipeStatus;

import java.io.Serializable;

/**
 * 处方清单中的一行: 门店标题行(无处方编号)或处方行
 */
public class CartRecipeVo implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private String storeName;
    private Long sellerStoreId;
    private String recipeNo;
    private String recipeName;
    private RecipeStatus recipeStatus;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public RecipeStatus getRecipeStatus() {
        return recipeStatus;
    }

    public void setRecipeStatus(RecipeStatus recipeStatus) {
        this.recipeStatus = recipeStatus;
    }

    /**
     * 1: 门店标题行, 2: 处方行
     */
    @Override
    public int getItemType() {
        // Only null counts as a header: recipeNo "" still returns 2, and setting recipeNo later
        // turns an existing row from type 1 into type 2.
        return recipeNo == null ? 1 : 2;
    }
}
