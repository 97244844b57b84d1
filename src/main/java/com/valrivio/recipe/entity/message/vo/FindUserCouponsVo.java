/*
 * Bundles a coupon lookup for one store: the store id, the goods amount in cents and the products
 * involved, each held through plain accessors.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 按门店查询可用优惠券
 */
public class FindUserCouponsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long storeId;
    private Integer money;//商品金额(分)
    /**
     * The list is assigned as given, so later changes the caller makes to it show through here.
     */
    private List<ProductVo> productList;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public List<ProductVo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductVo> productList) {
        this.productList = productList;
    }
}
