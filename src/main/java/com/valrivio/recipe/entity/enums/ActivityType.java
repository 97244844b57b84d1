/*
 * Lists activity categories, each with a display memo set by the constructor; setMemo changes that
 * text on the shared constant for the whole JVM.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 活动类型
 *
 */
public enum ActivityType {

    General("未分配"),//未分配
    Promotions("促销汇"),//活动类型，促销汇
    FlashSale("限时特卖"),//秒杀、限时售卖
    SuperBenefit("超实惠专场");//超实惠（特惠商品）
    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private ActivityType(String memo) {
        this.memo = memo;
    }
}
