/*
 * Describes one product whose purchase is limited: its name, image address and a readable reason,
 * all plain strings with getters and setters.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 限购商品
 */
public class LimitProductVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productName;
    private String productImgUrl;
    /**
     * Free text for display; no code here checks or formats it.
     */
    private String limitReason;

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

    public String getLimitReason() {
        return limitReason;
    }

    public void setLimitReason(String limitReason) {
        this.limitReason = limitReason;
    }
}
