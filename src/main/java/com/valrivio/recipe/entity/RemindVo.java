/*
 * Serializable medication-reminder record: which product to take and its picture, the intake
 * cycle, the amount per dose with its unit, a memo, the reminder times and an on/off flag. It is a
 * plain bean whose setters store values unchecked and whose getters return them as stored.
 */
package com.valrivio.recipe.entity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * 用药提醒
 */
public class RemindVo implements Serializable {

    /**
     * Fixed so Java serialization keeps reading stored reminders after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private int remindCode;//提醒编号, 同时作为闹钟 id 的基数
    private String productName;
    private String productImg;
    private String cycle;//服用周期
    /**
     * Plain int, so it is 0 until set.
     */
    private int eatCount;//每次服用数量
    private String unit;
    private String memo;
    /**
     * Stored and returned as the same map reference; null until set, so callers must check.
     */
    private Map<Integer, Calendar> calendarMap;//提醒时间
    /**
     * False by default; read through isRemind() and set through setIsRemind().
     */
    private boolean isRemind;//是否开启提醒

    public int getRemindCode() {
        return remindCode;
    }

    public void setRemindCode(int remindCode) {
        this.remindCode = remindCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public int getEatCount() {
        return eatCount;
    }

    public void setEatCount(int eatCount) {
        this.eatCount = eatCount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Map<Integer, Calendar> getCalendarMap() {
        return calendarMap;
    }

    public void setCalendarMap(Map<Integer, Calendar> calendarMap) {
        this.calendarMap = calendarMap;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setIsRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }
}
