/*
 * Product detail request that names a product by its code string and gives a seller store id.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 获取商品详细信息请求
 */
public class ProductDetailRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String productCode;

    /**
     * A boxed Long, so a request with no store set carries null here.
     */
    private Long sellerStoreId;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }
}
