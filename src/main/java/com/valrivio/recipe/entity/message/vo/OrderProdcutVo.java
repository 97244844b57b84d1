/*
 * Serializable line item for an order request that gives which product, how many, and from which
 * seller and store. Three constructors let callers create it empty, without the seller number, or
 * complete.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 需要购买的商品信息
 *
 */
public class OrderProdcutVo implements Serializable {

    public OrderProdcutVo() {

    }

    /**
     * This form leaves sellerNo null; use the four-argument constructor when the seller number is
     * known.
     */
    public OrderProdcutVo(String productCode, Integer count, Long sellerStoreId) {
        this.productCode = productCode;
        this.count = count;
        this.sellerStoreId = sellerStoreId;
    }

    /**
     * Arguments come in the order product code, count, seller number, store id. Both ids are Long,
     * so swapping them still compiles.
     */
    public OrderProdcutVo(String productCode, Integer count, Long sellerNo, Long sellerStoreId) {
        this.productCode = productCode;
        this.count = count;
        this.sellerNo = sellerNo;
        this.sellerStoreId = sellerStoreId;
    }

    private static final long serialVersionUID = 3543647019616553830L;
    /**卖家编号**/
    private Long sellerNo;
    /**商品编号**/
    private String productCode;
    /**商品数量**/
    private Integer count;
    /**门店ID**/
    private Long sellerStoreId;

    public Long getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * The count is not checked, so zero, negative or null values are stored as given.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }
}
