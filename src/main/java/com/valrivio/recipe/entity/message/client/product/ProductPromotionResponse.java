/*
 * Promotion reply for a product that carries its combination offers, its promotion activities and
 * the largest combination discount as a boxed Integer.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductComboVo;
import com.valrivio.recipe.entity.message.vo.PromotionActivityRespVo;

import java.util.List;

/**
 * 商品优惠返回信息
 */
public class ProductPromotionResponse extends ResponseMessage {

    private static final long serialVersionUID = 2918501203057389270L;
    /**
     * 商品组合优惠
     */
    private List<ProductComboVo> productCombo;
    /**
     * 商品促销活动
     */
    private List<PromotionActivityRespVo> promotionActivity;
    /**
     * 商品组合最大折扣
     */
    private Integer comboBiggestDiscount;

    public List<ProductComboVo> getProductCombo() {
        return productCombo;
    }

    /**
     * Keeps the given list reference; the response does not copy it.
     */
    public void setProductCombo(List<ProductComboVo> productCombo) {
        this.productCombo = productCombo;
    }

    public List<PromotionActivityRespVo> getPromotionActivity() {
        return promotionActivity;
    }

    /**
     * Stores the activity list as passed, and null is kept as null.
     */
    public void setPromotionActivity(List<PromotionActivityRespVo> promotionActivity) {
        this.promotionActivity = promotionActivity;
    }

    /**
     * Boxed, so this returns null when no discount was set, and unboxing that null to int throws
     * NullPointerException.
     */
    public Integer getComboBiggestDiscount() {
        return comboBiggestDiscount;
    }

    public void setComboBiggestDiscount(Integer comboBiggestDiscount) {
        this.comboBiggestDiscount = comboBiggestDiscount;
    }
}
