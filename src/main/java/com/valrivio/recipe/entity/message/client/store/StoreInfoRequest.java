/*
 * Request message asking for one store's details; it names the store by id and chooses the kind of
 * lookup through a StoreQueryType value.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * <p>
 * 门店信息请求
 * </p>
 */
public class StoreInfoRequest extends RequestMessage {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = -1438010879237753597L;

	/**
	 * 门店Id
	 */
	private Long storeId;

	/**
	 * 查询类型
	 */
	private StoreQueryType storeQueryType;

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}

	/**
	 * The query type starts null and nothing here supplies a default, unlike
	 * FindStoreCouponsRequest, which defaults its type to Buyer.
	 */
	public void setStoreQueryType(StoreQueryType storeQueryType) {
		this.storeQueryType = storeQueryType;
	}

	public StoreQueryType getStoreQueryType() {
		return storeQueryType;
	}
}
