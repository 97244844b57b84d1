/*
 * Request to buy the items of an earlier order again, naming that order by its number.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 再次购买请求
 */
public class BuyAgainRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * A boxed Long, so it is null when the client omits it.
     */
    private Long orderNo;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }
}
