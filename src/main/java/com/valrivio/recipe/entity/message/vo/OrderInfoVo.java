/*
 * Serializable summary of one order. It covers the identity, amount, status, product count,
 * logistics method and tracking number, freight charge, creation and payment times, and product
 * entries. All fields are set independently, so productTotal, money and freightMoney are not
 * derived from products here.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.LogisticsType;
import com.valrivio.recipe.entity.enums.OrderStatus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单信息
 *
 */
public class OrderInfoVo implements Serializable {

    private static final long serialVersionUID = 7329591365050543387L;
    /**订单编号**/
    private Long orderNo;
    /**金额**/
    private Integer money;
    /**订单状态**/
    private OrderStatus orderStatus;
    /**订单商品数量**/
    private Integer productTotal;
    /**物流方式**/
    private LogisticsType logisticsType;
    /**物流单号**/
    private String logisticsNo;
    /**快递费**/
    private Integer freightMoney;
    /**创建时间**/
    private Date createTime;
    /**支付完成时间**/
    private Date payCompleteTime;
    /**订单商品信息**/
    private List<OrderInfoProductVo> products;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getMoney() {
        return money;
    }

    /**
     * money and freightMoney are separate fields, and nothing here decides whether money already
     * includes the freight. Keep both consistent with the code that fills them.
     */
    public void setMoney(Integer money) {
        this.money = money;
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getProductTotal() {
        return productTotal;
    }

    public void setProductTotal(Integer productTotal) {
        // Not computed from the products list. Whatever number the caller passes is kept, even if
        // it differs from products.size().
        this.productTotal = productTotal;
    }

    public LogisticsType getLogisticsType() {
        return logisticsType;
    }

    public void setLogisticsType(LogisticsType logisticsType) {
        this.logisticsType = logisticsType;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public List<OrderInfoProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<OrderInfoProductVo> products) {
        this.products = products;
    }

    public Integer getFreightMoney() {
        return freightMoney;
    }

    public void setFreightMoney(Integer freightMoney) {
        this.freightMoney = freightMoney;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Keeps the caller's Date reference, so later changes to that object alter this order's
        // timestamps; the same applies to setPayCompleteTime.
        this.createTime = createTime;
    }

    public Date getPayCompleteTime() {
        return payCompleteTime;
    }

    public void setPayCompleteTime(Date payCompleteTime) {
        this.payCompleteTime = payCompleteTime;
    }
}
