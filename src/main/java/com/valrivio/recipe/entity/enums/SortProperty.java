/*
 * Names the sort criteria for listings (sales count, price and popularity), with Chinese labels
 * set through setMemo in the constructor.
 */
package com.valrivio.recipe.entity.enums;

public enum SortProperty {
	//销量，售价，人气
	SaleNumber("销量"),Price("价格"),Polular("人气");

	private String memo;
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	private SortProperty(String memo){
		setMemo(memo);
	}

}
