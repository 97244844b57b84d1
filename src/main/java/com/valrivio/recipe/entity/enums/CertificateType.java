/*
 * Lists identity document types, each with a two-digit code and a display memo. Codes run 01 to
 * 07, with 99 for other documents; no lookup by code exists here.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 证件类型
 *
 */
public enum CertificateType {
	Identity("01","身份证"),
	Officer("02","军官证"),
	Passport("03","护照"),
	ReentryPermit("04","回乡证"),
	Taiwan("05","台胞证"),
	Police("06","警官证"),
	Soldier("07","士兵证"),
	Other("99","其他证件");
	
	private String code;
	private String memo;

	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	private CertificateType(String code,String memo){
		this.code=code;
		this.memo=memo;
	}
}
