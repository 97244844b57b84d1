/*
 * Names the kinds of account: buyer, seller, supplier and the prescription edition, each with a
 * Chinese label.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 用户类型
 *
 * 
 */
public enum UserType {
	//买家  卖家  供应商  处方版
	Buyer("买家"),Seller("卖家"),Supplier("供应商"),Prescription("处方版");

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	private UserType(String memo) {
		this.memo = memo;
	}
}
