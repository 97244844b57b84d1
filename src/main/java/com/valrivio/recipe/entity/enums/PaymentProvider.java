/*
 * Names the channels an order can be paid through, split by provider and by app, wap or web
 * client, plus payment from the account balance.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 支付提供商
 * 
 * 
 */
public enum PaymentProvider {
	Alipay_app("支付宝app"),
	Alipay_wap("支付宝wap"),
	Alipay_web("支付宝web"),
	Weixin_app("微信app"),
	UnionPay_app("银联app"),
	BalancePay("余额支付"),
	UnionPay_web("银联web");

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private PaymentProvider(String memo){
		this.memo = memo;
	}
}
