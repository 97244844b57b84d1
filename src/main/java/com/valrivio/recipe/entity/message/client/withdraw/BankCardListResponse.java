/*
 * Response payload that returns a user's bank card list to the client. It adds one list field to
 * the fields inherited from ResponseMessage and runs no logic.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.BankCardVo;

import java.util.List;

/**
 * 获取用户银行卡列表响应
 *
 */
public class BankCardListResponse extends ResponseMessage {

    private static final long serialVersionUID = 6353401166118661187L;
    /**银行卡列表**/
    private List<BankCardVo> bankCardList;

    public List<BankCardVo> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<BankCardVo> bankCardList) {
        this.bankCardList = bankCardList;
    }
}
