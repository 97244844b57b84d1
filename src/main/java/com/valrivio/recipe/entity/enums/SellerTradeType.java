/*
 * Names the kinds of seller transactions: commission, refund, withdrawal, the return of a failed
 * withdrawal, and promotional grants.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 卖家交易类型
 */
public enum SellerTradeType {
    commission("交易提成"),
    refund("退款"),
    withdraw("提现"),
    withdrawback("提现失败回退"),
    activityGive("活动赠送");

    private String text;

    SellerTradeType(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
