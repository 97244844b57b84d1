/*
 * Serializable holder for the coupon list used at checkout; the list is stored and returned as
 * given, with no copying or null checks.
 */
package com.valrivio.recipe.entity;

import com.valrivio.recipe.entity.message.vo.CouponVo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的去结算功能
 */
public class OrderCouponsEx implements Serializable{


    List<CouponVo> couponVoList;//优惠券集合

    public List<CouponVo> getCouponVoList() {
        return couponVoList;
    }

    public void setCouponVoList(List<CouponVo> couponVoList) {
        this.couponVoList = couponVoList;
    }
}
