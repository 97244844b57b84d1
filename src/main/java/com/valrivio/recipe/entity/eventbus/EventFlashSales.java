/*
 * Event object whose single flag, fixed in the constructor, is read through isRefresh().
 */
package com.valrivio.recipe.entity.eventbus;

/**
 * 通知限时抢购刷新
 */
public class EventFlashSales {

    private boolean refresh;

    public EventFlashSales(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
