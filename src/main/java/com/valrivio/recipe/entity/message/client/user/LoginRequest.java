/*
 * Request data for logging in or registering. loginType names the method, loginName and
 * passwordOrToken carry the credential, and the remaining strings carry WeChat authorization
 * details plus an avatar address. Every field is a plain value held as set, with no validation or
 * defaults, so each stays null until its setter runs.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/***************************************************************************************************
 * @功能简述: 登录或注册请求数据
 **************************************************************************************************/
public class LoginRequest extends RequestMessage {
    
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 6054197791260958376L;
    
    /** 登录方式 */
    private LoginOrRegistType loginType;

    /** 登录名 */
    private String loginName;

    /** 登录密码或者第三方令牌 */
    private String passwordOrToken;

    /** 微信授权登录需要的参数, 用户的真实姓名 */
    private String nickName;

    /** 微信授权登录需要的参数, 用户的ip */
    private String ip;

    /** 微信授权登录需要的参数, 扩展json字符串 */
    private String extraJson;
    
    /** 头像url*/
    private String avatarUrl;

    
    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * Returns whichever credential was set; this class does not record whether it is a password or
     * a token, so readers rely on loginType for that.
     */
    public String getPasswordOrToken() {
        return passwordOrToken;
    }

    public void setPasswordOrToken(String passwordOrToken) {
        this.passwordOrToken = passwordOrToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public String getExtraJson() {
        return extraJson;
    }
    
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
