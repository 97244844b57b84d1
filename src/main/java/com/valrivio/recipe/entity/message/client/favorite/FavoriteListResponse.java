/*
 * Response that holds the user's favorite products as a list of ProductVo.
 */
package com.valrivio.recipe.entity.message.client.favorite;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.List;

/**
 * 我的收藏响应
 */
public class FavoriteListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; the setter keeps the given list itself rather than a copy, and the getter
     * returns that same list.
     */
    private List<ProductVo> productList;

    public List<ProductVo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductVo> productList) {
        this.productList = productList;
    }
}
