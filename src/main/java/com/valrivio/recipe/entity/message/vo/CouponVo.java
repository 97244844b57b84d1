/*
 * Serializable coupon view that combines the coupon's own terms with one user's state for it. The
 * terms are the type, amount, spending threshold, validity window, name and notes. The user's
 * state is whether the coupon was obtained or used, plus the user-coupon id. Every field is a
 * nullable reference with a plain getter and setter, and no values are checked against each other.
 * So an endTime earlier than startTime, or a condition amount below the coupon amount, is stored
 * exactly as given.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CouponType;
import com.valrivio.recipe.entity.enums.ObtainType;

import java.io.Serializable;
import java.util.Date;

/**
 * 优惠券VO
 *
 */
public class CouponVo implements Serializable {

    private static final long serialVersionUID = 8431753349355973539L;
    /**优惠券ID**/
    private Long id;
    /**优惠券Code**/
    private Long couponId;
    /**用户优惠券ID**/
    private Long userCouponId;
    /**门店ID**/
    private Long storeId;
    /**获取类型**/
    private ObtainType obtainType;
    /**优惠券类型**/
    private CouponType couponType;
    /**优惠券金额**/
    private Integer money;
    /**每次发放数量**/
    private Integer eachCount;
    /**消费条件金额**/
    private Integer conditionMoney;
    /**生效开始时间**/
    private Date startTime;
    /**生效结束时间**/
    private Date endTime;
    /**名称**/
    private String name;
    /**使用说明**/
    private String memo;
    /**是否已领取**/
    private Bool isObtain;
    /**是否已使用**/
    private Bool used;

    /**
     * couponId is separate from id and from userCouponId. All three are Long and set
     * independently, so nothing here keeps them equal or distinct.
     */
    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public Long getCouponId() {
        return couponId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public ObtainType getObtainType() {
        return obtainType;
    }

    public void setObtainType(ObtainType obtainType) {
        this.obtainType = obtainType;
    }

    public CouponType getCouponType() {
        return couponType;
    }

    public void setCouponType(CouponType couponType) {
        this.couponType = couponType;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public Integer getEachCount() {
        return eachCount;
    }

    public void setEachCount(Integer eachCount) {
        this.eachCount = eachCount;
    }

    public Integer getConditionMoney() {
        return conditionMoney;
    }

    /**
     * Stored without any comparison to money; a null or 0 threshold gets no special treatment
     * here.
     */
    public void setConditionMoney(Integer conditionMoney) {
        this.conditionMoney = conditionMoney;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Keeps the caller's Date instance, so later changes to that object move this coupon's window;
     * the same applies to setEndTime.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Typed as Bool rather than boolean, so an unset flag is null and differs from Bool.FALSE; the
     * same applies to used.
     */
    public void setIsObtain(Bool isObtain) {
        this.isObtain = isObtain;
    }

    public Bool getIsObtain() {
        return isObtain;
    }

    public void setUsed(Bool used) {
        this.used = used;
    }

    public Bool getUsed() {
        return used;
    }

    public Long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(Long userCouponId) {
        this.userCouponId = userCouponId;
    }

    /**
     * id is set on its own and is not derived from couponId or userCouponId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
