/*
 * Payment request that holds the payment password and the id of the payment order to pay.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 支付操作请求
 */
public class PayRequest extends RequestMessage {

	private static final long serialVersionUID = 4667915826648052367L;

	/** 支付密码 */
	private String password;

	/** 支付订单ID */
	private Long payOrderId;

	/**
	 * Returns the password as the plain String that was set; this class applies no hashing or
	 * masking to it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Long getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(Long payOrderId) {
		this.payOrderId = payOrderId;
	}
}
