/*
 * Carries a single userSig string on top of the common ResponseMessage fields; the getter returns
 * whatever was last set, or null if nothing was.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * TIM用户签名响应
 */
public class GetTimUserSigResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private String userSig;

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }
}
