/*
 * Result of order creation: a list of order numbers, one payment order number alongside them, the
 * products whose price did not match, and the amount due.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.List;

public class CreateOrderResponse extends ResponseMessage {

    private static final long serialVersionUID = 32506521859227248L;

    /**
     * 订单编号
     */
    private List<Long> orderNoList;
    /**
     * 支付订单号
     */
    private Long payOrderNo;

    /**
     * 价格不符的商品
     */
    private List<ProductVo> errorAmountList;

    /**
     * 应付款金额
     */
    private Integer orderPayMoney;

    /**
     * Null when no amount was set, and unboxing that null to int would throw NullPointerException.
     */
    public Integer getOrderPayMoney() {
        return orderPayMoney;
    }

    public void setOrderPayMoney(Integer orderPayMoney) {
        this.orderPayMoney = orderPayMoney;
    }

    public List<Long> getOrderNoList() {
        return orderNoList;
    }

    public void setOrderNoList(List<Long> orderNoList) {
        this.orderNoList = orderNoList;
    }

    public Long getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(Long payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    /**
     * Returns the list reference held in the field, not a copy, so changes a caller makes to it
     * show up in this response.
     */
    public List<ProductVo> getErrorAmountList() {
        return errorAmountList;
    }

    public void setErrorAmountList(List<ProductVo> errorAmountList) {
        this.errorAmountList = errorAmountList;
    }

}
