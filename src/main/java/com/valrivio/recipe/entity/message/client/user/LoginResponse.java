/*
 * Hands the login result back to the client: which LoginOrRegistType was used, the user's id, a
 * token, and the nickname and avatar URL for display. All five are plain holders with no checks,
 * so any of them may be null if the sender never set it.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 登录响应
 */
public class LoginResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private LoginOrRegistType loginType;
    /**
     * Boxed Long, so an unset id reads as null, and unboxing it straight into a long throws
     * NullPointerException.
     */
    private Long userId;
    private String token;
    private String nickName;
    private String avatarUrl;

    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
}
