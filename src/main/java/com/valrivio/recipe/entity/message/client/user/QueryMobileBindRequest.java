/*
 * Carries one mobile number for a lookup of whether a user with that number exists; the number is
 * passed untrimmed and unchecked.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 查询手机用户是否存在请求
 */
public class QueryMobileBindRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String mobileNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
