/*
 * Request to claim one coupon, naming the store and the coupon by id and giving how it is obtained
 * as an ObtainType.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.ObtainType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 领取优惠券请求
 */
public class ObtainCouponRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Longs that read as null when omitted; neither id is checked here, and nothing checks
     * that the coupon belongs to the store.
     */
    private Long storeId;
    private Long couponId;
    private ObtainType obtainType;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public ObtainType getObtainType() {
        return obtainType;
    }

    public void setObtainType(ObtainType obtainType) {
        this.obtainType = obtainType;
    }
}
