/*
 * Request message asking for the details of one order, identified by its order number, added to
 * what RequestMessage carries.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 订单明细查询请求
 */
public class OrderInfoDetailRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long orderNo;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }
}
