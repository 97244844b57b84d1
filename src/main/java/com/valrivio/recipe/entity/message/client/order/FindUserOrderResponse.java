/*
 * Response that returns a user's orders as one list of order info objects, with no paging fields
 * of its own.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;

import java.util.List;

/**
 * 订单数据返回
 * @Class Name FindUserOrderResponse
 */
public class FindUserOrderResponse extends ResponseMessage {

    private static final long serialVersionUID = 5830791348771831563L;

    /**
     * 所有订单的集合
     */
    private List<OrderInfoVo> orders;

    public List<OrderInfoVo> getOrders() {
        return orders;
    }

    /**
     * Keeps the given list reference as is.
     */
    public void setOrders(List<OrderInfoVo> orders) {
        this.orders = orders;
    }
}
