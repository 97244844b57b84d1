/*
 * Identifies a bound bank card to remove, both by record id and by card number; both are carried,
 * and nothing here checks that they name the same card.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 删除绑定的银行卡请求
 */
public class DeleteBankCardRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String bankCardNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
