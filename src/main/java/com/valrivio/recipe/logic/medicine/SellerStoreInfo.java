/*
 * Holds the current seller number and store id in static fields, so one pair is shared
 * process-wide; both read null until set and again after clear().
 */
package com.valrivio.recipe.logic.medicine;

public class SellerStoreInfo {

	private static Long sellerNo;// 卖家id
	private static Long sellerStoreId;// 门店id

	public static Long getSellerNo() {
		return sellerNo;
	}

	public static void setSellerNo(Long sellerNo) {
		SellerStoreInfo.sellerNo = sellerNo;
	}

	public static Long getSellerStoreId() {
		return sellerStoreId;
	}

	public static void setSellerStoreId(Long sellerStoreId) {
		SellerStoreInfo.sellerStoreId = sellerStoreId;
	}

	public static void clear() {
		sellerNo = null;
		sellerStoreId = null;
	}
}
