/*
 * Serializable description of a spend-and-get promotion on an order. It holds the spending
 * threshold, how many items are given, a description, a product's code, name and image URL, a
 * coupon amount and the promotion type.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.PromotionType;

import java.io.Serializable;

/**
 * 商品满赠活动
 *
 */
public class ProductCoForOrderGivingVo implements Serializable {

    private static final long serialVersionUID = 6944237289676978677L;
    /**限定指定条件金额**/
    private long money;
    /**送多少件**/
    private int giveProductCount;
    /**描述**/
    private String activityDescription;
    /**商品code**/
    private String productCode;
    /**商品名**/
    private String name;
    /**商品图片URL**/
    private String productImgUrl;
    /**优惠券金额**/
    private Integer couponMoney;
    /**活动类型**/
    private PromotionType promotionType;

    public PromotionType getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(PromotionType promotionType) {
        this.promotionType = promotionType;
    }

    public long getMoney() {
        return money;
    }

    /**
     * money is a primitive long, so an unset threshold reads as 0 and the getter never returns
     * null. It is also wider than the Integer amounts used elsewhere, so mixing them needs a
     * conversion.
     */
    public void setMoney(long money) {
        this.money = money;
    }

    public int getGiveProductCount() {
        return giveProductCount;
    }

    /**
     * A primitive int, so it defaults to 0 and cannot represent a value that was never set.
     */
    public void setGiveProductCount(int giveProductCount) {
        this.giveProductCount = giveProductCount;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public Integer getCouponMoney() {
        return couponMoney;
    }

    /**
     * couponMoney is boxed and may be null, unlike the primitive money and giveProductCount.
     */
    public void setCouponMoney(Integer couponMoney) {
        this.couponMoney = couponMoney;
    }
}
