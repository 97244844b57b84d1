/*
 * Common result fields for every response: a code string and a message.
 */
package com.valrivio.recipe.entity.message.client;

import com.valrivio.recipe.entity.message.client.suport.ErrorMsg;

/**
 * 响应消息基类
 */
public class ResponseMessage extends Message {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    /**
     * True only when code equals the success entry's code; any other code counts as failure.
     */
    public boolean succeed() {
        return ErrorMsg.success.getCode().equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
