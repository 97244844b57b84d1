/*
 * Request for the user's order list, narrowed by order status and by an after-sale flag and split
 * into pages. Each filter is an object reference that stays null when not set, so whatever reads
 * the request must handle a null status or a null flag.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 我的订单列表请求
 */
public class FindUserOrderRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private OrderStatus orderStatus;
    /**
     * Uses the project's Bool enum rather than boolean, so besides its enum values it can also be
     * null.
     */
    private Bool isAfterSale;
    private Page page;

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Bool getIsAfterSale() {
        return isAfterSale;
    }

    public void setIsAfterSale(Bool isAfterSale) {
        this.isAfterSale = isAfterSale;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
