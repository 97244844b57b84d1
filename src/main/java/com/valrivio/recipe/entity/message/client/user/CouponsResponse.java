/*
 * Response message that carries a user's coupon list as CouponVo views; the list reference is
 * stored and returned unchanged and stays null until setCoupons is called.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.CouponVo;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsResponse extends ResponseMessage {

    private static final long serialVersionUID = 319708328848878161L;

    /** 优惠券信息 */
    private List<CouponVo> coupons;

    public void setCoupons(List<CouponVo> coupons) {
        this.coupons = coupons;
    }

    public List<CouponVo> getCoupons() {
        return coupons;
    }
    
}
