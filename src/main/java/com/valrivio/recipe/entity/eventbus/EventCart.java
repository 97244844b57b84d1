/*
 * Event object holding two independent refresh flags, both false by default; each setter returns
 * this so calls can be chained.
 */
package com.valrivio.recipe.entity.eventbus;

public class EventCart {

    boolean refreshCart, refreshData;

    public boolean isRefreshCart() {
        return refreshCart;
    }

    public EventCart setRefreshCart(boolean refreshCart) {
        this.refreshCart = refreshCart;
        return this;
    }

    public boolean isRefreshData() {
        return refreshData;
    }

    public EventCart setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
        return this;
    }
}
