/*
 * Names the reasons a user's points change (order, registration and invitation), each with a
 * Chinese label.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 积分变更类型
 */
public enum PointChangeType {
    Order("订单积分"),
    Regist("注册积分"),
    InviteUser("邀请积分");

    private String text;

    private PointChangeType(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }
}
