/*
 * Catalog query request that combines a catalog type, a category id and a store id, all unset
 * until their setters run.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

public class ProductCatalogRequest extends RequestMessage{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Uses the same CatalogType enum as the product list request.
	 */
	private CatalogType catalogType;
	
	private Integer catalogId;
	
	/**
	 * A boxed Long, so null means no store was given.
	 */
	private Long storeId;

	public CatalogType getCatalogType() {
		return catalogType;
	}

	public void setCatalogType(CatalogType catalogType) {
		this.catalogType = catalogType;
	}

	public Integer getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(Integer catalogId) {
		this.catalogId = catalogId;
	}

	public Long getStoreId() {
		return storeId;
	}

	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
		
}
