/*
 * Request for one buyer's prescription list, naming the buyer by buyerNo and fetching one page at
 * a time.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 处方列表请求
 */
public class GetPrescriptionCaseRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so an omitted buyer number reads as null, not 0.
     */
    private Long buyerNo;
    private Page page;

    public Long getBuyerNo() {
        return buyerNo;
    }

    public void setBuyerNo(Long buyerNo) {
        this.buyerNo = buyerNo;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
