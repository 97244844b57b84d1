/*
 * Response that lists product catalog entries as one list.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductCatalogVo;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable directly, so Java serialization applies to it whatever the parent
 * declares, and the fixed serialVersionUID of 1 keeps the class check stable.
 */
public class ProductCatalogOutlineResponse extends ResponseMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ProductCatalogVo> productsCatalog;

	public List<ProductCatalogVo> getProductsCatalog() {
		return productsCatalog;
	}

	public void setProductsCatalog(List<ProductCatalogVo> productsCatalog) {
		this.productsCatalog = productsCatalog;
	}

}
