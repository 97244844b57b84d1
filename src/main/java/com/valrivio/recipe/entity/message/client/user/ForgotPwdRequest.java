/*
 * Request to reset a password, carrying a PasswordType that chooses which password, the mobile
 * number, the new password and a verification code.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 忘记密码请求
 */
public class ForgotPwdRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private PasswordType passWordType;
    private String mobile;
    /**
     * Stored and returned exactly as set; no hashing, length rule or comparison happens in this
     * class.
     */
    private String passWord;
    /**
     * Null when omitted, and not checked in this class.
     */
    private String validCode;

    public PasswordType getPassWordType() {
        return passWordType;
    }

    public void setPassWordType(PasswordType passWordType) {
        this.passWordType = passWordType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
