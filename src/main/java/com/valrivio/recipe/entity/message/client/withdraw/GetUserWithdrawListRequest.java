/*
 * Pages through withdrawal records: pageIndex and pageSize are boxed Integers, null until set.
 * This class does not fix whether the index starts at 0 or 1.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 提现记录请求
 */
public class GetUserWithdrawListRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Integer pageIndex;
    private Integer pageSize;

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
