/*
 * Trial calculation request for a product combination, holding the combination id and the list of
 * products to price in it.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.vo.ProductComboCardReVo;

import java.util.List;

/**
 * 商品 组合试算请求
 */
public class ProductComboCardRequest extends RequestMessage {

    private static final long serialVersionUID = -6930248459365655624L;
    /**
     * 组合Id
     */
    private Long comboId;

    /**
     * 商品列表
     */
    private List<ProductComboCardReVo> productList;

    /**
     * Returns the stored list itself, so edits to it change this request.
     */
    public List<ProductComboCardReVo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductComboCardReVo> productList) {
        this.productList = productList;
    }

    public Long getComboId() {
        return comboId;
    }

    public void setComboId(Long comboId) {
        this.comboId = comboId;
    }
}
