/*
 * Registers an account: registType picks the kind of account, registName is the identifier being
 * registered, and a password and validCode come with it. Fields are raw strings with no
 * validation; all are null until set.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 注册请求
 */
public class RegistRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private LoginOrRegistType registType;
    private String registName;
    private String password;
    /**
     * Kept as a String, so a code like "0123" keeps its leading zero.
     */
    private String validCode;

    public LoginOrRegistType getRegistType() {
        return registType;
    }

    public void setRegistType(LoginOrRegistType registType) {
        this.registType = registType;
    }

    public String getRegistName() {
        return registName;
    }

    public void setRegistName(String registName) {
        this.registName = registName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
