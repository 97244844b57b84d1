/*
 * Request to end the phone call between a buyer and the prescribing doctor, naming both parties by
 * number.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 挂断处方医生通话请求
 */
public class HangUpDocPhoneRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids are boxed Longs that stay null when omitted, and neither is checked here.
     */
    private Long buyerNo;
    private Long sellerNo;

    public Long getBuyerNo() {
        return buyerNo;
    }

    public void setBuyerNo(Long buyerNo) {
        this.buyerNo = buyerNo;
    }

    public Long getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }
}
