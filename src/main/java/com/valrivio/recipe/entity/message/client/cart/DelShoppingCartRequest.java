/*
 * Request message listing the product codes to remove from the cart; one request can name several
 * products, and the list is null until set.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.message.client.RequestMessage;

import java.util.List;

public class DelShoppingCartRequest extends RequestMessage {
    private static final long serialVersionUID = 1L;

    /* 产品编号列表 */
    private List<String> productCodeList;

    public void setProductCodeList(List<String> productCodeList) {
        this.productCodeList = productCodeList;
    }

    public List<String> getProductCodeList() {
        return productCodeList;
    }
}
