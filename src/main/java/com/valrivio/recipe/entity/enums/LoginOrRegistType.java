/*
 * Four login or registration channels, each with a display label read through getMemo().
 */
package com.valrivio.recipe.entity.enums;

/**
 * 登录/注册方式
 */
public enum LoginOrRegistType {
    mobile("手机"), weixin("微信"), qq("QQ"), sina("新浪微博");

    private String memo;

    public String getMemo() {
        return memo;
    }

    private LoginOrRegistType(String memo) {
        this.memo = memo;
    }
}
