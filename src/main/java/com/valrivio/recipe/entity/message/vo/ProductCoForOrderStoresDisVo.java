/*
 * Serializable record of one discount applied to a store's order: the promotion type, the amount
 * taken off and the activity's display name. It can be created empty and filled by setters, or
 * built in one step with the three-argument constructor.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.PromotionType;

import java.io.Serializable;

/**
 * 订单门店优惠活动
 *
 */
public class ProductCoForOrderStoresDisVo implements Serializable {

    private static final long serialVersionUID = 6944237289676978677L;
    /**活动类型**/
    private PromotionType promotionType;
    /**优惠金额**/
    private Integer discountMoney;
    /**优惠活动名称**/
    private String disActivityName;

    public ProductCoForOrderStoresDisVo() {

    }

    /**
     * Arguments come in the order type, amount, name. Nothing checks the amount, so null, zero or
     * negative values are kept as given.
     */
    public ProductCoForOrderStoresDisVo(PromotionType promotionType, Integer discountMoney, String disActivityName) {
        this.promotionType = promotionType;
        this.discountMoney = discountMoney;
        this.disActivityName = disActivityName;
    }

    public PromotionType getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(PromotionType promotionType) {
        this.promotionType = promotionType;
    }

    public Integer getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(Integer discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getDisActivityName() {
        return disActivityName;
    }

    public void setDisActivityName(String disActivityName) {
        this.disActivityName = disActivityName;
    }
}
