/*
 * Event object carrying one identifier string, fixed in the constructor and read through
 * getIdentify().
 */
package com.valrivio.recipe.entity.eventbus;

/**
 * 取消关注医生: identify 为医生的 IM 账号(商户编号)
 */
public class EventDeleteDoctor {

    private String identify;

    public EventDeleteDoctor(String identify) {
        this.identify = identify;
    }

    public String getIdentify() {
        return identify;
    }
}
