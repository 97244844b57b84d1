/*
 * Lists the purposes a verification code can be requested for, each with a display memo that
 * setMemo can change for every user.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 验证码用途
 *
 */
public enum CaptchaType {

    Regist("注册"),
    FindPwd("找回密码"),
    BindBankCard("绑定银行卡"),
    ChangeMobile("更换手机号码"),
    BindMobile("绑定手机号码");

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private CaptchaType(String memo) {
        this.memo = memo;
    }

}
