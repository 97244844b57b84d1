/*
 * Event object whose single flag, fixed in the constructor, is read through isConnect().
 */
package com.valrivio.recipe.entity.eventbus;

/**
 * 医生对通话请求的应答: connect 为 true 表示医生已接听
 */
public class EventCall {

    private boolean connect;

    public EventCall(boolean connect) {
        this.connect = connect;
    }

    public boolean isConnect() {
        return connect;
    }
}
