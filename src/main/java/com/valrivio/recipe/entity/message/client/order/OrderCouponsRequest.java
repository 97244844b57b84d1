/*
 * Coupon lookup request that carries a list of query objects and the order total in fen, the unit
 * its field comment gives.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.vo.FindUserCouponsVo;

import java.util.List;

/**
 * 查询用户在各个店铺的优惠券列表
 */
public class OrderCouponsRequest extends RequestMessage {

    private static final long serialVersionUID = 476678061137985152L;

    /**
     * Holds the query objects and is null when the caller never sets it.
     */
    private List<FindUserCouponsVo> requestVo;

    /**
     * 订单总金额(分)
     */
    private Integer orderMoney;

    public List<FindUserCouponsVo> getRequestVo() {
        return requestVo;
    }

    public void setRequestVo(List<FindUserCouponsVo> requestVo) {
        this.requestVo = requestVo;
    }
    
    public void setOrderMoney(Integer orderMoney) {
        this.orderMoney = orderMoney;
    }

    public Integer getOrderMoney() {
        return orderMoney;
    }
}
