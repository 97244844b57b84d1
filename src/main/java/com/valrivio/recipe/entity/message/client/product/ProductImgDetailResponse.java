/*
 * Reply that holds a product's image and text detail as one template content string.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 获取商品图文明细响应
 */
public class ProductImgDetailResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;
	
	/**
	 * A single String, so the whole content travels in one field.
	 */
	private String imgTemplateContent;

	public String getImgTemplateContent() {
		return imgTemplateContent;
	}

	public void setImgTemplateContent(String imgTemplateContent) {
		this.imgTemplateContent = imgTemplateContent;
	}
	
	
}
