/*
 * Serializable view of a distributed product: code, image, name, retail and quoted prices,
 * commission, count, shelf status and sales volume. Identity rests on productCode alone, because
 * equals and hashCode both ignore every other field. Hash-based collections therefore treat
 * entries with the same code as one product.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.Bool;

import java.io.Serializable;

/**
 * @描述:分销商品vo
 */
public class SellerProductVo implements Serializable {

    private static final long serialVersionUID = 1449696718293942845L;

    /**
     * 商品编号
     */
    private String productCode;
    /**
     * 商品图片
     */
    private String productImgUrl;
    /**
     * 商品名称
     */
    private String productName;
    /**
     * 商品零售价
     */
    private Integer productSalesPrice;
    /**
     * 商品报价
     */
    private Integer productPrice;
    /**
     * 销售佣金
     */
    private Integer commission;
    /**
     * 分销商品数量
     */
    private Integer productCount;
    /**
     * 上下架状态
     */
    private Bool putaway;
    /**
     * 成交量
     */
    private Integer salesTotal;

    /**
     * Two instances are equal when their product codes are equal, whatever their prices, counts or
     * status. Example: code A1 at price 100 and code A1 at price 120 compare equal, so adding both
     * to a HashSet keeps only the first.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        // The identity check returns before the cast and the field comparison below.
        if (this == obj)
            return true;
        SellerProductVo sellerProductVo = (SellerProductVo) obj;
        if (this.getProductCode().equals(sellerProductVo.getProductCode())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes productCode only, matching equals, so equal objects share a hash; a null code
        // hashes to 0.
        return productCode == null ? 0 : productCode.hashCode();
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductSalesPrice() {
        return productSalesPrice;
    }

    public void setProductSalesPrice(Integer productSalesPrice) {
        this.productSalesPrice = productSalesPrice;
    }

    public Integer getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Integer productPrice) {
        this.productPrice = productPrice;
    }

    public Integer getCommission() {
        return commission;
    }

    public void setCommission(Integer commission) {
        this.commission = commission;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Bool getPutaway() {
        return putaway;
    }

    public void setPutaway(Bool putaway) {
        this.putaway = putaway;
    }

    public Integer getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(Integer salesTotal) {
        this.salesTotal = salesTotal;
    }
}
