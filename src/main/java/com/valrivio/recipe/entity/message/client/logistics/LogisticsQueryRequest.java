/*
 * Request message for a logistics lookup. It combines three free-form strings (order, ord, show),
 * a LogisticsType code, a business order number and an OrderStatus. Every field is a plain
 * nullable property with no validation, defaults or dependencies between fields, so the caller
 * decides which ones to fill.
 */
package com.valrivio.recipe.entity.message.client.logistics;

import com.valrivio.recipe.entity.enums.LogisticsType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 查询物流信息的Request
 */

public class LogisticsQueryRequest extends RequestMessage {

	private static final long serialVersionUID = -1438023344L;

	private String order;

	private String ord;

	private String show;
	
	/**
	 * Typed as the LogisticsType enum, so only that enum's constants or null can be set here.
	 */
	private LogisticsType code;
	
	/**
	 * A boxed Long, so an unset order number stays null rather than reading as 0.
	 */
	private Long bizOrderNo; // 业务订单号
	
    private OrderStatus orderStatus; // 订单状态
	

	/**
	 * 设置
	 * 
	 * @param order
	 */
	public void setOrder(String order) {
		this.order = order;
	}

	/**
	 * 获取
	 * 
	 * @return
	 */
	public String getOrder() {
		return order;
	}

	/**
	 * 设置
	 * 
	 * @param ord
	 */
	public void setOrd(String ord) {
		this.ord = ord;
	}

	/**
	 * 获取
	 * 
	 * @return
	 */
	public String getOrd() {
		return ord;
	}

	/**
	 * 设置
	 * 
	 * @param show
	 */
	public void setShow(String show) {
		this.show = show;
	}

	/**
	 * 获取
	 * 
	 * @return
	 */
	public String getShow() {
		return show;
	}

	public LogisticsType getCode() {
		return code;
	}

	public void setCode(LogisticsType code) {
		this.code = code;
	}

	public Long getBizOrderNo() {
		return bizOrderNo;
	}

	public void setBizOrderNo(Long bizOrderNo) {
		this.bizOrderNo = bizOrderNo;
	}

	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}


}
