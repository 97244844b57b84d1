/*
 * Response that carries the products of a hot-selling category as a list of ProductVo.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.List;

/**
 * 健康热卖类产品列表响应
 */
public class HotCatalogProductListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The list is stored and returned as the same object given to setProducts; it is not copied.
     */
    private List<ProductVo> products;

    public List<ProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVo> products) {
        this.products = products;
    }
}
