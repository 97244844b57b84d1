/*
 * Names what a scanned code refers to, such as a prescription, a store, a single product or an
 * item barcode, each with a Chinese label.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 扫码类型
 *
 * 
 */
public enum QRCodeType {
	Recipe("扫处方"),SellerStore("扫卖家店铺"),Substance("扫物品条形码"),Product("扫单品"),Store("扫药企店铺");

	QRCodeType(String memo) {
		this.memo = memo;
	}

	private String memo;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
