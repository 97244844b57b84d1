/*
 * Request that names one product by its code to fetch the promotions for that product's detail
 * page.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 商品详情优惠活动请求
 */
public class ProductPromotionRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; any string is accepted.
     */
    private String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
