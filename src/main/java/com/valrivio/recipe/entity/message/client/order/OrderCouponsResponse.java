/*
 * Coupon lookup reply that maps a Long key to the list of coupons under that key; the class
 * comment ties the keys to stores.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.CouponVo;

import java.util.List;
import java.util.Map;

/**
 * 查询用户在各个店铺的优惠券列表
 */
public class OrderCouponsResponse extends ResponseMessage {

    private static final long serialVersionUID = -238561220378219361L;

    /**
     * With the usual Map implementations, get on a key that has no entry returns null rather than
     * an empty list.
     */
    private Map<Long, List<CouponVo>> couponsMap;

    public void setCouponsMap(Map<Long, List<CouponVo>> couponsMap) {
        this.couponsMap = couponsMap;
    }

    public Map<Long, List<CouponVo>> getCouponsMap() {
        return couponsMap;
    }
}
