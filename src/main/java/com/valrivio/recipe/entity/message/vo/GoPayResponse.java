/*
 * Payment response that returns a single payment order number as a Long on top of ResponseMessage.
 * The number is null until the setter is called.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 支付响应
 *
 */
public class GoPayResponse extends ResponseMessage {

    private static final long serialVersionUID = 2611108527844111331L;
    /**支付请求No**/
    private Long payOrderNo;

    public Long getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(Long payOrderNo) {
        this.payOrderNo = payOrderNo;
    }
}
