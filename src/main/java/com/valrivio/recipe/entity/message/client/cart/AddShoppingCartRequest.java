/*
 * Request message naming one product to add to the cart, identified by its product code together
 * with the seller number and the seller store id.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 添加购物车请求* 
 */
public class AddShoppingCartRequest extends RequestMessage {


    private static final long serialVersionUID = 1L;

    /**
     * 商品编码
     */
    private String productCode;

    /**
     * 供应商编号
     */
    private Long sellerNo;

    /**
     * 供应商店铺ID
     */
    private Long sellerStoreId;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Long getSellerNo() {
        return sellerNo;
    }

    /**
     * Seller number and store id are boxed Longs, so either stays null if the caller does not set
     * it.
     */
    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }
}
