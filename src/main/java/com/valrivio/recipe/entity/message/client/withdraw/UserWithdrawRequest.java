/*
 * Requests a withdrawal, naming the channel, the payee's realName, a destination account, the
 * amount and the withdrawal password. It holds both alipayAccount and bankCardNo. channelType is
 * the only field here that says which of them applies, and the class neither clears nor checks the
 * other.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 提现请求，金额单位为分
 */
public class UserWithdrawRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private DrawChannelType channelType;
    private String realName;
    private String alipayAccount;
    private String bankCardNo;
    /**
     * Amount in fen: 5000 asks for 50.00. As a boxed Integer, an unset amount is null, and the
     * largest value it can hold is 2147483647 fen.
     */
    private Integer money;
    /**
     * Plain-text withdrawal password for this request; nothing here compares it with anything.
     */
    private String withdrawPassword;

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

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getWithdrawPassword() {
        return withdrawPassword;
    }

    public void setWithdrawPassword(String withdrawPassword) {
        this.withdrawPassword = withdrawPassword;
    }
}
