/*
 * Response message carrying a list of ProductVo entries suggested for the cart; the list is null
 * until setProducts is called.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.List;

/** 
 * 购物车商品可能喜欢的商品 
 */
public class SupposeLikeResponse extends ResponseMessage {
    

	private static final long serialVersionUID = 4828855027090668103L;
	
	/**
	 * 可能喜欢的商品
	 */
	private List<ProductVo> products;

	public void setProducts(List<ProductVo> products) {
		this.products = products;
	}

	public List<ProductVo> getProducts() {
		return products;
	}
 
}
