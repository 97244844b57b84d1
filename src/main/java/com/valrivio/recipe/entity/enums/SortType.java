/*
 * Ascending and descending sort directions, each labelled in Chinese; the constant names match the
 * SQL keywords ASC and DESC.
 */
package com.valrivio.recipe.entity.enums;

public enum SortType {
	//升序，降序
	ASC("升序"),DESC("降序");

	private String memo;
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	private SortType(String memo){
		setMemo(memo);
	}

}
