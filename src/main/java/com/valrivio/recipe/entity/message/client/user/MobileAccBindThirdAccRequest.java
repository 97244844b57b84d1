/*
 * Links a mobile number account to an account of the kind named by loginType. It carries that
 * account's login name, display profile and a credential. It only holds values; no field is
 * validated or derived here.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 手机号码主动绑定第三方登录帐号请求
 */
public class MobileAccBindThirdAccRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private LoginOrRegistType loginType;
    private String mobileNo;
    private String loginName;
    private String nickName;
    private String avatarUrl;
    /**
     * One field carries either a password or a token, and nothing in this class records which, so
     * the reader has to tell them apart from the other fields.
     */
    private String passwordOrToken;
    /**
     * Raw JSON text that is not parsed here, so malformed JSON passes through unchanged until
     * something else parses it.
     */
    private String extraJson;

    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPasswordOrToken() {
        return passwordOrToken;
    }

    public void setPasswordOrToken(String passwordOrToken) {
        this.passwordOrToken = passwordOrToken;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
}
