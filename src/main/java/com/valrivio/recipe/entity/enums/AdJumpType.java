/*
 * Names the targets an advertisement can jump to, each with a display memo; the lowercase constant
 * names are what name() and valueOf use.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 广告跳转类型
 *
 */
public enum AdJumpType {
    web_url("网址"),
    act_promotion("促销活动"),
    act_flashsale("限时特卖"),
    product_detail("单品");

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private AdJumpType(String memo) {
        this.memo = memo;
    }

}
