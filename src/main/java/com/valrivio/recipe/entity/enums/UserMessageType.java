/*
 * Names the categories of messages sent to a user, from promotions and flash sales to logistics,
 * health tips, system, product and transaction notices.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 用户消息类型
 *
 * 
 */
public enum UserMessageType {
    //促销汇，限时特卖，物流通知，健康小贴士，系统消息，商品消息，交易提醒;
    Promotions("促销汇"), FlashSale("限时特卖"), Logistics("物流通知"),Health("健康小贴士"), System("系统消息"), Product("商品消息"), Transaction("交易提醒");

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private UserMessageType(String memo) {
        this.memo = memo;
    }
}
