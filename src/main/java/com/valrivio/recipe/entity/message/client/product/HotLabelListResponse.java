/*
 * Response that carries hot labels as a plain list of strings.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.List;

public class HotLabelListResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	/** 热门标签集合 */
	private List<String> hotLabelList;

	/**
	 * Keeps the passed list reference without copying it.
	 */
	public void setHotLabelList(List<String> hotLabelList) {
		this.hotLabelList = hotLabelList;
	}

	public List<String> getHotLabelList() {
		return hotLabelList;
	}
}
