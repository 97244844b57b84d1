/*
 * Request message listing the product codes whose favorites are to be removed.
 */
package com.valrivio.recipe.entity.message.client.favorite;

import com.valrivio.recipe.entity.message.client.RequestMessage;

import java.util.List;

/**
 * 删除收藏
 */
public class DelFavoriteRequest extends RequestMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored by reference as given, so later changes to the caller's list show through
	 * getProductCodeList, and a null list stays null.
	 */
	private List<String> productCodeList;//产品列表

	/**
	 * 设置
	 * @param productCodeList
	 */
	public void setProductCodeList(List<String> productCodeList) {
		this.productCodeList = productCodeList;
	}
	
	/**
	 * 获取
	 * @return
	 */
	public List<String> getProductCodeList() {
		return productCodeList;
	}
	
}
