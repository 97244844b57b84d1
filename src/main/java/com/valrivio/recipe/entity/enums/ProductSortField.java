/*
 * Maps each product sort option to a property-name string and a Chinese label. SalesPrice's string
 * is productSalesPrice, so callers must read getFiled() instead of deriving the string from
 * name().
 */
package com.valrivio.recipe.entity.enums;

public enum  ProductSortField {
	//综合，销量，售价，人气
	Sort("sort","综合"),SalesTotal("salesTotal","销量"),SalesPrice("productSalesPrice","价格"),FavoriteTotal("favoriteTotal","人气");

	private String filed;
	private String memo;


	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getFiled() {
		return filed;
	}

	public void setFiled(String filed) {
		this.filed = filed;
	}

	private ProductSortField(String filed,String memo){
		this.filed = filed;
		this.memo = memo;
	}
}
