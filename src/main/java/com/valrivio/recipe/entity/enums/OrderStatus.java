/*
 * Names the stages an order passes through, from unpaid through delivery and review to completion,
 * plus refund, cancel and close outcomes, each with a Chinese label.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 订单状态
 *
 * 
 */
public enum OrderStatus {
	//已支付分为待发货和待收货
	Unpay("待付款"),Undeliver("待发货"),Unreceipt("待收货"),
	Unevaluate("待评价"),Complete("已完成"),ApplyRefund("申请退款"),
	RefuseRefund("拒绝退款"),Refunded("已退款"),Cancel("已取消"),Closed("已关闭");

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private OrderStatus(String memo) {
		this.memo = memo;
	}
}
