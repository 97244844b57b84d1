/*
 * Request to change a cart product's quantity, identified by product code. count is boxed and
 * unchecked here, so null, zero or negative values pass through as set.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 修改购物车商品数量请求
 */
public class ModifyCountRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String productCode;
    private Integer count;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
