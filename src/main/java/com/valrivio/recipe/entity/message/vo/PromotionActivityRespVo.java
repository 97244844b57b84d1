/*
 * Pairs one promotion a product takes part in with its content: the type as a PromotionType value
 * and the content as free text.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.PromotionType;

import java.io.Serializable;

/**
 * 商品参与的促销
 */
public class PromotionActivityRespVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A reference value, so it is null until a type is set.
     */
    private PromotionType promotionType;
    private String promotionValue;//促销内容

    public PromotionType getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(PromotionType promotionType) {
        this.promotionType = promotionType;
    }

    public String getPromotionValue() {
        return promotionValue;
    }

    public void setPromotionValue(String promotionValue) {
        this.promotionValue = promotionValue;
    }
}
