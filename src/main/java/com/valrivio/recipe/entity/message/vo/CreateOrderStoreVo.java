/*
 * Order-creation input for one store. It extends the store and product data of OrderStoreVo with a
 * coupon id, a buyer note and freight details.
 */
package com.valrivio.recipe.entity.message.vo;

/**
 * 创建订单
 *
 */
public class CreateOrderStoreVo extends OrderStoreVo {

    private static final long serialVersionUID = -5509929419607378342L;
    /**优惠券编号**/
    private Long couponId;
    /**订单留言信息**/
    private String memo;
    /**运费信息**/
    private OrderStoreFreightVo freight;

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Long getCouponId() {
        return couponId;
    }

    /**
     * Stores the freight object by reference. That object carries its own storeId, which nothing
     * here checks against the inherited one.
     */
    public void setFreight(OrderStoreFreightVo freight) {
        this.freight = freight;
    }

    public OrderStoreFreightVo getFreight() {
        return freight;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }
}
