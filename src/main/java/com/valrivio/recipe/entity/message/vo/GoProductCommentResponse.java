/*
 * Response that supplies the data for the order comment screen. It holds the order number, the
 * store name, order-level logistics and service scores, and a list of OrderInfoProductCommentVo
 * for the order's products.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.List;

/**
 * 跳转到订单评论界面响应
 *
 */
public class GoProductCommentResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
    /**订单号**/
    private Long orderNo;
    /**门店名称**/
    private String storeName;
    /**物流评分**/
    private Integer logisticsScore;
    /**服务评分**/
    private Integer serviceScore;
    /**商品信息**/
    private List<OrderInfoProductCommentVo> products;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getLogisticsScore() {
        return logisticsScore;
    }

    /**
     * Logistics and service scores are kept at order level here, next to the per-product list.
     * They share their names and Integer type with the fields in CommentVo.
     */
    public void setLogisticsScore(Integer logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<OrderInfoProductCommentVo> getProducts() {
        return products;
    }

    /**
     * Keeps the given list reference; later edits to that list show through getProducts.
     */
    public void setProducts(List<OrderInfoProductCommentVo> products) {
        this.products = products;
    }

    public Integer getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }
}
