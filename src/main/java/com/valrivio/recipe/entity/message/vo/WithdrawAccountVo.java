/*
 * A previously used withdrawal account, remembered as the holder's real name and the account
 * string, both plain text with getters and setters.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 历史提现账户
 */
public class WithdrawAccountVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String realName;
    private String account;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
