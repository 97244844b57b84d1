/*
 * Returns a user profile snapshot to the client. It holds display data (nickName, mobile, avator,
 * gender) and account figures (point, money, withdrawMoney, unuseCouponCount). A Bool flag records
 * whether a withdrawal password exists. Each field is an independent holder; no figure is derived
 * from another here.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 用户信息响应，金额单位为分
 */
public class UserInfoResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String mobile;
    private String avator;
    private GenderType gender;
    private Integer point;
    /**
     * Amount in fen as an Integer: 1250 means 12.50. An unset value is null, and unboxing it into
     * an int throws NullPointerException.
     */
    private Integer money;
    /**
     * Same fen unit as money, e.g. 300 means 3.00; the two values are set independently of each
     * other.
     */
    private Integer withdrawMoney;
    private Integer unuseCouponCount;
    /**
     * Uses the project's Bool enum rather than boolean, so the value is one of its constants or
     * null when unset; compare with a null check first.
     */
    private Bool hasWithdrawPwd;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public GenderType getGender() {
        return gender;
    }

    public void setGender(GenderType gender) {
        this.gender = gender;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public Integer getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(Integer withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public Integer getUnuseCouponCount() {
        return unuseCouponCount;
    }

    public void setUnuseCouponCount(Integer unuseCouponCount) {
        this.unuseCouponCount = unuseCouponCount;
    }

    public Bool getHasWithdrawPwd() {
        return hasWithdrawPwd;
    }

    public void setHasWithdrawPwd(Bool hasWithdrawPwd) {
        this.hasWithdrawPwd = hasWithdrawPwd;
    }
}
