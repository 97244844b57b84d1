/*
 * Response payload that lists a user's past withdrawal accounts as WithdrawAccountVo entries,
 * layered on ResponseMessage and holding data only.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.WithdrawAccountVo;

import java.util.List;

/**
 * 获取历史提现账号响应
 *
 */
public class GetHisWithdrawAccountResponse extends ResponseMessage {

    private static final long serialVersionUID = 603944230439858L;
    /**历史提现账号列表**/
    private List<WithdrawAccountVo> voList;

    public List<WithdrawAccountVo> getVoList() {
        return voList;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setVoList(List<WithdrawAccountVo> voList) {
        this.voList = voList;
    }
}
