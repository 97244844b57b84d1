/*
 * Serializable record of one sales order shown to a distributor: order number, total amount,
 * commission, product count, creation time as text and the product image URLs of the order. The
 * accessors store values unchanged, and createTime is kept as a String, so no date parsing or
 * formatting happens here.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * @描述:分销员 - 销售记录订单vo
 */
public class SellerTradeOrderVo implements Serializable {

    private static final long serialVersionUID = -23324341L;

    /**
     * 订单号
     */
    private Long orderNo;
    /**
     * 订单总金额
     */
    private Integer totalMoney;
    /**
     * 订单佣金
     */
    private Integer commission;
    /**
     * 商品总数量
     */
    private Integer productTotal;
    /**
     * 下单时间
     */
    private String createTime;

    /**
     * 订单中的商品图片
     */
    private List<String> productImgs;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(Integer totalMoney) {
        this.totalMoney = totalMoney;
    }

    public Integer getCommission() {
        return commission;
    }

    public void setCommission(Integer commission) {
        this.commission = commission;
    }

    public Integer getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(Integer productTotal) {
        this.productTotal = productTotal;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getProductImgs() {
        return productImgs;
    }

    /**
     * This is the only writer of productImgs, so code that fills the image list must call it by
     * this name, since there is no setProductImgs. The list is stored by reference.
     */
    public void setTopThreeImgs(List<String> productImgs) {
        this.productImgs = productImgs;
    }
}
