/*
 * Wraps one Recipe record holding a seller number, recipe number and product code. Recipe is a
 * non-static inner class, so an instance can only be created through an existing RecipeVo, as in
 * vo.new Recipe(). The outer getter returns null until a Recipe is set.
 */
package com.valrivio.recipe.entity;

/**
 * 处方
 */
public class RecipeVo {
    /**
     * 处方信息
     */
    private Recipe recipe;

    public Recipe getRecipe() {
        return recipe;
    }

    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
    }

    /**
     * 处方信息
     */
    public class Recipe{
        private Long sellerNo;//商户编号
        private String recipeNo;//处方编号
        private String productCode;//商品编号
        public Long getSellerNo() {
            return sellerNo;
        }
        public void setSellerNo(Long sellerNo) {
            this.sellerNo = sellerNo;
        }
        public String getRecipeNo() {
            return recipeNo;
        }
        public void setRecipeNo(String recipeNo) {
            this.recipeNo = recipeNo;
        }
        public String getProductCode() {
            return productCode;
        }
        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }
    }

}
