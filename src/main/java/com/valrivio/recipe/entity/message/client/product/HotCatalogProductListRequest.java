/*
 * Request for a list of hot-selling products in one category, with paging, a sort rule and a
 * descending flag.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.enums.OrderbyType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 热销商品列表请求
 */
public class HotCatalogProductListRequest extends RequestMessage {

	private static final long serialVersionUID = 6827117669456001610L;

	/** 分类ID */
	private Integer catalogId;

	/** 分页信息 */
	private Page page;

	/** 排序规则 */
	private OrderbyType orderByType;

	/** 是否倒序 */
	private boolean isByDesc;

	/**
	 * Null when no category was chosen, because catalogId is boxed.
	 */
	public Integer getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(Integer catalogId) {
		this.catalogId = catalogId;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public OrderbyType getOrderByType() {
		return orderByType;
	}

	public void setOrderByType(OrderbyType orderByType) {
		this.orderByType = orderByType;
	}

	/**
	 * The flag is a primitive boolean, so a request that never calls setIsByDesc reports false
	 * here, never null.
	 */
	public boolean isByDesc() {
		return isByDesc;
	}

	public void setIsByDesc(boolean isByDesc) {
		this.isByDesc = isByDesc;
	}

}
