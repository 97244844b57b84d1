/*
 * Asks whether a mobile number is already bound to an account of the given loginType. It carries
 * just those two values, both null until set, with no check on the number's format.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 查询手机号码是否被同类型第三方登录帐户绑定请求
 */
public class MobileBoundStatusRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String mobileNo;
    private LoginOrRegistType loginType;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }
}
