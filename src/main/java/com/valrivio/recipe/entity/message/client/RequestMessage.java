/*
 * Common fields every request subclass inherits: client and user type, the caller's token and user
 * id, and a timestamp and sign string. It only stores them; nothing here fills them in or computes
 * the sign.
 */
package com.valrivio.recipe.entity.message.client;

import com.valrivio.recipe.entity.enums.ClientType;
import com.valrivio.recipe.entity.enums.UserType;

/**
 * 请求消息基类
 */
public class RequestMessage extends Message {

    private static final long serialVersionUID = 1L;

    private ClientType clientType;

    private UserType userType;

    private String token;

    /**
     * Boxed, so an unset id stays null rather than 0.
     */
    private Long userId;

    private String timestamp;

    private String sign;

    public ClientType getClientType() {
        return clientType;
    }

    public void setClientType(ClientType clientType) {
        this.clientType = clientType;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
