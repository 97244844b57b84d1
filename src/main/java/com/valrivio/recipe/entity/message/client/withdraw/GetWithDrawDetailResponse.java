/*
 * Response describing one withdrawal record, layered on ResponseMessage. It carries the same Long
 * drawNo used by GetWithDrawDetailRequest. Every field is a reference type, so each stays null
 * until its setter is called.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.enums.WithdrawStatus;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.Date;

/**
 * 获取提现明细响应
 *
 */
public class GetWithDrawDetailResponse extends ResponseMessage {

    private static final long serialVersionUID = 6039468646730439858L;
    /**提现编号**/
    private Long drawNo;
    /**提现方式**/
    private String tradeType;
    /**提现金额**/
    private Integer tradeMoney;
    /**描述**/
    private String memo;
    /**提现状态**/
    private WithdrawStatus status;
    /**提现创建时间**/
    private Date tradeTime;
    /**提交后的余额**/
    private Integer afterMoney;

    public Long getDrawNo() {
        return drawNo;
    }

    public void setDrawNo(Long drawNo) {
        this.drawNo = drawNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public Integer getTradeMoney() {
        return tradeMoney;
    }

    /**
     * The amount is kept as an Integer with no unit conversion here, so the producer's unit passes
     * through unchanged.
     */
    public void setTradeMoney(Integer tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public WithdrawStatus getStatus() {
        return status;
    }

    /**
     * Typed as the WithdrawStatus enum, so only its constants or null can be stored.
     */
    public void setStatus(WithdrawStatus status) {
        this.status = status;
    }

    public Date getTradeTime() {
        return tradeTime;
    }

    /**
     * Stores the caller's Date object itself, so changing that Date afterwards also changes this
     * response.
     */
    public void setTradeTime(Date tradeTime) {
        this.tradeTime = tradeTime;
    }

    public Integer getAfterMoney() {
        return afterMoney;
    }

    public void setAfterMoney(Integer afterMoney) {
        this.afterMoney = afterMoney;
    }
}
