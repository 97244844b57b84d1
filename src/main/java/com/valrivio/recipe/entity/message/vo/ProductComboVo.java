/*
 * Query-side view of a product combo that adds a detail list to the inherited ProductCombo fields.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品套餐信息应用于查询
 * 
 */
public class ProductComboVo extends ProductCombo implements Serializable {

	private static final long serialVersionUID = -120102524379194653L;
    

    /**
     * 商品套餐详情
     */
	private List<ProductComboDetailVo> productComboDetailVo;
	
	public List<ProductComboDetailVo> getProductComboDetailVo() {
		return productComboDetailVo;
	}

	public void setProductComboDetailVo(
			List<ProductComboDetailVo> productComboDetailVo) {
		this.productComboDetailVo = productComboDetailVo;
	}

	
	/**
	 * Copies all seven inherited fields from the given combo and leaves the detail list null.
	 * Declaring this constructor removes the implicit no-arg one, so every instance is built from
	 * an existing ProductCombo, and a null argument throws NullPointerException on the first
	 * getter call.
	 */
	public ProductComboVo(ProductCombo mProductCombo){
		setComboId(mProductCombo.getComboId());
		setComboName(mProductCombo.getComboName());
		setComboTotal(mProductCombo.getComboTotal());
		setComboType(mProductCombo.getComboType());
		setProductCode(mProductCombo.getProductCode());
		setMemo(mProductCombo.getMemo());
		setSaleTotal(mProductCombo.getSaleTotal());
	}
    
}
