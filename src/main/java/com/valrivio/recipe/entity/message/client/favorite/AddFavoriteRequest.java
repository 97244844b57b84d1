/*
 * Request that names one product, by its product code, to add to the user's favorites.
 */
package com.valrivio.recipe.entity.message.client.favorite;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 加入收藏请求
 */
public class AddFavoriteRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; any string is accepted here, including an empty one.
     */
    private String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
