/*
 * Names one product of a bundle activity being added to the cart, by product code only; it carries
 * nothing else.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 捆绑活动加入购物车的商品
 */
public class ProductComboCardReVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productCode;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
