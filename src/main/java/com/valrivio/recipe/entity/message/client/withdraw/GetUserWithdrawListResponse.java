/*
 * Response for a user's withdrawal records that pairs a total record count with a list of
 * WithdrawVO entries. The two are plain fields set independently, so nothing here ties totalCount
 * to the size of withdrawList.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.WithdrawVO;

import java.util.List;

/**
 * 获取用户提现列表响应
 *
 */
public class GetUserWithdrawListResponse extends ResponseMessage {

    private static final long serialVersionUID = -8382994808372896301L;
    /**记录总数**/
    private Integer totalCount;
    /**提现列表**/
    private List<WithdrawVO> withdrawList;

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<WithdrawVO> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<WithdrawVO> withdrawList) {
        this.withdrawList = withdrawList;
    }
}
