/*
 * Serializable entry in a buyer's points log: when it was created, which buyer and rule it belongs
 * to, the related business id, the change type, the points traded and a description. Each accessor
 * reads or writes one field directly.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.PointChangeType;

import java.io.Serializable;
import java.util.Date;

/**
 * 买家积分记录VO
 */
public class UserBuyerPointLogVo implements Serializable{

	/**
	 * Fixed stream version; changing it stops older serialized log entries from deserializing.
	 */
	private static final long serialVersionUID = 4600254118307793094L;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 买家编号
	 */
	private Long userNo;
	/**
	 * 规则编号
	 */
	private Long pointRuleId;
	/**
	 * 关联业务ID
	 */
	private String relationId;
	/**
	 * 积分变更类型
	 */
	private PointChangeType changeType;
	/**
	 * 交易积分
	 */
	private Integer tradePoint;
	/**
	 * 积分描述
	 */
	private String remark;
	
	/**
	 * Returns the stored Date object itself, and Date is mutable, so a caller that modifies it
	 * also changes this entry's creation time.
	 */
	public Date getCreateTime() {
		return this.createTime;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Long getUserNo() {
		return this.userNo;
	}
	
	public void setUserNo(Long userNo) {
		this.userNo = userNo;
	}
	public Long getPointRuleId() {
		return this.pointRuleId;
	}
	
	public void setPointRuleId(Long pointRuleId) {
		this.pointRuleId = pointRuleId;
	}
	public String getRelationId() {
		return this.relationId;
	}
	
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
	public PointChangeType getChangeType() {
		return this.changeType;
	}
	
	public void setChangeType(PointChangeType changeType) {
		this.changeType = changeType;
	}
	public Integer getTradePoint() {
		return this.tradePoint;
	}
	
	public void setTradePoint(Integer tradePoint) {
		this.tradePoint = tradePoint;
	}
	public String getRemark() {
		return this.remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
