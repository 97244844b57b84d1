/*
 * Catalog reply that holds a list of root entries, a list of child entries and a parent id.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.BasicCatalogVo;

import java.util.List;

public class ProductCatalogResponse extends ResponseMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * The root and child lists share one element type, so one entry shape serves both levels.
	 */
	private List<BasicCatalogVo> rootList;

	private List<BasicCatalogVo> childList;

	private Integer parentId;

	public List<BasicCatalogVo> getRootList() {
		return rootList;
	}

	public void setRootList(List<BasicCatalogVo> rootList) {
		this.rootList = rootList;
	}

	public List<BasicCatalogVo> getChildList() {
		return childList;
	}

	public void setChildList(List<BasicCatalogVo> childList) {
		this.childList = childList;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

}
