/*
 * Requests a return for one order, with a refund amount, a reason and a free-text description.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 退单请求
 */
public class BackOrderRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long orderNo;
    /**
     * Boxed Integer: 1999 asks for 19.99. Nothing here checks it against the order total, and null
     * means unset.
     */
    private Integer money;//退款金额(分)
    private String reason;
    private String description;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
