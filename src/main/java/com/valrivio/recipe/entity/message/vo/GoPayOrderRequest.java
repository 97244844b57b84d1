/*
 * Request message asking to pay for one or more orders at once, adding their order numbers as a
 * list to what RequestMessage carries.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.RequestMessage;

import java.util.List;

/**
 * 去付款请求
 */
public class GoPayOrderRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private List<Long> orderNos;

    public List<Long> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<Long> orderNos) {
        this.orderNos = orderNos;
    }
}
