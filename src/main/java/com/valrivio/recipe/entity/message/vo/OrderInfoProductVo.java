/*
 * One product line of an order: code, name, image address, unit sales price and quantity, held in
 * nullable fields with plain accessors and serialized with version 1.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 订单商品
 */
public class OrderInfoProductVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productCode;
    private String productName;
    private String productImgUrl;
    /**
     * Integer, not int, so null means no price was given. Nothing here multiplies it by count; a
     * line total such as 1990 × 2 = 3980 has to be computed by the caller.
     */
    private Integer productSalesPrice;
    private Integer count;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public Integer getProductSalesPrice() {
        return productSalesPrice;
    }

    public void setProductSalesPrice(Integer productSalesPrice) {
        this.productSalesPrice = productSalesPrice;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
