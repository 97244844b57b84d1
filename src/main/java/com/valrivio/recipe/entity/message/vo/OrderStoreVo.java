/*
 * Serializable base for per-store order data: a store id, a product combo id and a list of
 * OrderProdcutVo items. CreateOrderStoreVo extends it with fields used when creating an order.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 门店和商品信息
 *
 */
public class OrderStoreVo implements Serializable {

    private static final long serialVersionUID = 5371546344932139050L;
    /**门店编号**/
    private Long storeId;
    /**商品捆绑活动ID**/
    private Long  productComboId;
    /**商品列表**/
    private List<OrderProdcutVo> products;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public List<OrderProdcutVo> getProducts() {
        return products;
    }

    /**
     * Keeps the given list. Each item carries its own sellerStoreId, which is not checked against
     * storeId here.
     */
    public void setProducts(List<OrderProdcutVo> products) {
        this.products = products;
    }

    public Long getProductComboId() {
        return productComboId;
    }

    public void setProductComboId(Long productComboId) {
        this.productComboId = productComboId;
    }
}
