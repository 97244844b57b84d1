/*
 * Defines time ranges for order lists and works out, for each range, the earliest date an order
 * must have to be included.
 */
package com.valrivio.recipe.entity.enums;

import java.util.Calendar;
import java.util.Date;

/**
 * 订单查询范围
 * 
 * 
 */
public enum OrdersQueryRange {
	//订单查询范围
	All("全部订单"),Today("今日订单"),ThisMonth("本月订单");

	private String memo;
	private Date startDate;
	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	//构造器，参数为描述
	private OrdersQueryRange(String memo) {
		setMemo(memo);
	}

	//查询起始时间：今日零点，本月一日零点，全部订单从2015年11月起
	public Date getStartDate() {
		// Starts from the current moment in the default time zone and clears the hour, minute and
		// second. For example, ThisMonth called on the 17th yields the 1st at 00:00:00, while
		// Today falls to the default case and keeps today's date.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		switch (this) {
			case All:
				cal.set(Calendar.YEAR, 2015);
				cal.set(Calendar.MONTH, Calendar.NOVEMBER);
				cal.set(Calendar.DAY_OF_MONTH, 1);
				break;
			case ThisMonth:
				cal.set(Calendar.DAY_OF_MONTH, 1);
				break;
			default:
				break;
		}
		return cal.getTime();
	}
}
