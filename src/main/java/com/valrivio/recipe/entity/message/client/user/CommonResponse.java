/*
 * Response that carries a single yes-or-no flag saying whether something exists.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 通用是否存在响应
 */
public class CommonResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive boolean, so an unset flag reads as false, the same as a real "does not exist".
     */
    private boolean ifExist;

    public boolean isIfExist() {
        return ifExist;
    }

    public void setIfExist(boolean ifExist) {
        this.ifExist = ifExist;
    }
}
