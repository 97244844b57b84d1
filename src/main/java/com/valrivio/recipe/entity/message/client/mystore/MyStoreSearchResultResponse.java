/*
 * Response that lists, as ProductVo entries, the products found by a search inside one store.
 */
package com.valrivio.recipe.entity.message.client.mystore;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.List;

/**
 * 店铺内搜索响应
 */
public class MyStoreSearchResultResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show in this
     * response.
     */
    private List<ProductVo> productList;

    public List<ProductVo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductVo> productList) {
        this.productList = productList;
    }
}
