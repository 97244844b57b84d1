/*
 * Serializable wrapper around a list of RemindVo items; the list is held by reference and stays
 * null until set.
 */
package com.valrivio.recipe.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 提醒集合
 */
public class RemindListVo implements Serializable{
    private List<RemindVo> remindVoList;//提醒集合

    public List<RemindVo> getRemindVoList() {
        return remindVoList;
    }

    public void setRemindVoList(List<RemindVo> remindVoList) {
        this.remindVoList = remindVoList;
    }
}
