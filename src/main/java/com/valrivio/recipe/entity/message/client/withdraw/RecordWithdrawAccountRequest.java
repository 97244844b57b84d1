/*
 * Stores one withdrawal account for a user: the owner userNo, the channelType, the holder's
 * realName, the account string and a bankCode. It shares the userNo and channelType fields, with
 * the same types, with GetHisWithdrawAccountRequest.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 记录提现账号请求
 */
public class RecordWithdrawAccountRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long userNo;
    private DrawChannelType channelType;
    private String realName;
    private String account;
    /**
     * Sits beside the general account string; nothing here requires it to be set for any
     * particular channelType.
     */
    private String bankCode;

    public Long getUserNo() {
        return userNo;
    }

    public void setUserNo(Long userNo) {
        this.userNo = userNo;
    }

    public DrawChannelType getChannelType() {
        return channelType;
    }

    public void setChannelType(DrawChannelType channelType) {
        this.channelType = channelType;
    }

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

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
