/*
 * Serializable value object for one product combo: its id, product code, promotional quantity,
 * memo, display name, total quantity and combo type. Each accessor reads or writes one field
 * directly, with no validation or derivation, so the name and total hold whatever the caller sets
 * and nothing here computes them. ProductComboVo extends this class and copies all seven fields
 * from an existing instance.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.ComboType;

import java.io.Serializable;

/**
 * 商品套餐信息vo
 */
public class ProductCombo implements Serializable {

	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 4692039374939983804L;

	/**
	 * 套餐id
	 */
	private Long comboId;
	
	/**
     * 商品编号
     */
    private String productCode;
    
    /**
     *促销数量
     */
    private Integer saleTotal;

	/**
	 * 备注
	 */
	private String memo;

    /**
     * 套餐名称（多个商品名称用+连接）
     */
    private String comboName;
    
    /**
     *套餐总数量（由参与套餐的所有商品数量之和得到）
     */
    private Integer comboTotal;
    
    /**
     * 套餐类型
     */
    private ComboType comboType;
    
    public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Integer getSaleTotal() {
		return saleTotal;
	}

	public void setSaleTotal(Integer saleTotal) {
		this.saleTotal = saleTotal;
	}
	
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public Long getComboId() {
		return comboId;
	}

	public void setComboId(Long comboId) {
		this.comboId = comboId;
	}

	public String getComboName() {
		return comboName;
	}

	public void setComboName(String comboName) {
		this.comboName = comboName;
	}

	public Integer getComboTotal() {
		return comboTotal;
	}

	public void setComboTotal(Integer comboTotal) {
		this.comboTotal = comboTotal;
	}

	public ComboType getComboType() {
		return comboType;
	}

	public void setComboType(ComboType comboType) {
		this.comboType = comboType;
	}
    
    
}
