/*
 * Records one bound third-party account only by the login type it uses; no account identifier is
 * kept here.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;

import java.io.Serializable;

/**
 * 已绑定的第三方账号
 */
public class UserThirdAccVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private LoginOrRegistType loginType;

    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }
}
