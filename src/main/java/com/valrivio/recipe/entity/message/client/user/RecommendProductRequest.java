/*
 * Request carrying a product code, a recipe number and a buyer number for a product
 * recommendation; all three are plain fields held as set, with no checks.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 推荐药品请求
 * 
 */
public class RecommendProductRequest extends RequestMessage {
    private static final long serialVersionUID = -2230138293127688611L;

    /** 推荐商品编号 */
    private String            productCode;

    /** 推荐处方编号 */
    private String            recipeNo;

    /** 推荐人编号 */
    private Long              buyerNo;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }

    /**
     * Boxed Long, so a request without a buyer number yields null here, not zero.
     */
    public Long getBuyerNo() {
        return buyerNo;
    }

    public void setBuyerNo(Long buyerNo) {
        this.buyerNo = buyerNo;
    }

}
