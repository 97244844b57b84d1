/*
 * Response message returning a seller's products as SellerProductVo entries. The list is held by
 * reference exactly as passed to setProductList and stays null until set.
 */
package com.valrivio.recipe.entity.message.client.mystore;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.SellerProductVo;

import java.util.List;

/**
 * 我的店首页产品列表删选Response
 */
public class SellerProductListResponse extends ResponseMessage{

	private static final long serialVersionUID = -14380108737343L;

	private List<SellerProductVo> productList; // 商品列表

	public List<SellerProductVo> getProductList() {
		return productList;
	}

	public void setProductList(List<SellerProductVo> productList) {
		this.productList = productList;
	}
	
}
