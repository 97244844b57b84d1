/*
 * Response carrying the cart view's most popular products on top of the common code and message;
 * the list stays null until set.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.List;

/**
 * 购物车今日最受欢迎响应
 */
public class MostPopularResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private List<ProductVo> products;

    public List<ProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVo> products) {
        this.products = products;
    }
}
