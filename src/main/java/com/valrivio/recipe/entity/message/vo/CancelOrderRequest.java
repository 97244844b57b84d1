/*
 * Names the single order to cancel by its orderNo, a boxed Long that stays null until set.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 取消订单请求
 */
public class CancelOrderRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long orderNo;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }
}
