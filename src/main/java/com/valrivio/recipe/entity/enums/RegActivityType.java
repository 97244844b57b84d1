/*
 * Names registration and invitation activities for sellers and buyers, each with a Chinese label.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 注册活动类型
 */
public enum RegActivityType {
    Seller("注册的卖家"),
    Buyer("注册的买家"),
    InviteSeller("邀请专家"),
    InviteBuyer("邀请买家");

    private String text;

    private RegActivityType(String text) {
        this.text = text;
    }

    /**
     * Only the exact string "Seller" yields Seller. Any other value, including "seller", yields
     * Buyer, and null throws NullPointerException.
     */
    public static RegActivityType getSelfRegType(String type) {
        return type.equals(Seller.name()) ? Seller : Buyer;
    }

    public String getText() {
        return this.text;
    }
}
