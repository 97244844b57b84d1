/*
 * Response for one order's details. It bundles the order record, its product list and a combo
 * activity, and each part is a separate object that this class only holds.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.List;

/**
 * 订单明细查询响应
 *
 */
public class OrderInfoDetailResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
    /**订单明细**/
    private OrderInfoDetailVo orderInfo;
    /**订单商品列表**/
    private List<OrderInfoProductVo> products;
    /**商品捆绑活动**/
    private ProductComboForOrderVo comboForOrderVo;

    public OrderInfoDetailVo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoDetailVo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public List<OrderInfoProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<OrderInfoProductVo> products) {
        this.products = products;
    }

    public ProductComboForOrderVo getComboForOrderVo() {
        return comboForOrderVo;
    }

    /**
     * comboForOrderVo is left null unless this setter is called, so callers that read it must
     * allow for null.
     */
    public void setComboForOrderVo(ProductComboForOrderVo comboForOrderVo) {
        this.comboForOrderVo = comboForOrderVo;
    }
}
