/*
 * One withdrawal record: its number, amount in cents, memo, time of withdrawal and status, held in
 * nullable fields with plain accessors.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.WithdrawStatus;

import java.io.Serializable;
import java.util.Date;

/**
 * 提现记录
 */
public class WithdrawVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long drawNo;
    /**
     * Integer cents, so 10000 stands for 100.00 and the largest amount it can hold is
     * Integer.MAX_VALUE cents, 21,474,836.47.
     */
    private Integer money;//金额(分)
    private String memo;
    private Date drawTime;
    private WithdrawStatus status;

    public Long getDrawNo() {
        return drawNo;
    }

    public void setDrawNo(Long drawNo) {
        this.drawNo = drawNo;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Date getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(Date drawTime) {
        this.drawTime = drawTime;
    }

    public WithdrawStatus getStatus() {
        return status;
    }

    public void setStatus(WithdrawStatus status) {
        this.status = status;
    }
}
