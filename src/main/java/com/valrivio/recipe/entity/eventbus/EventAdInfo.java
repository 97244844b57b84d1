/*
 * Event object that carries an ad info map together with three flags for starting scroll, stopping
 * scroll and exit. Every setter returns the same instance, so a sender can build and fill one
 * event in a single chained expression.
 */
package com.valrivio.recipe.entity.eventbus;

import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoMapVo;

public class EventAdInfo {

    private AdInfoMapVo mAdInfoMapVo = null;
    /**
     * All three flags start false and nothing here makes them exclusive, so a receiver may see
     * several set at once.
     */
    private boolean startScroll = false, stopScroll = false, exit = false;

    public AdInfoMapVo getAdInfoMapVo() {
        return mAdInfoMapVo;
    }

    public EventAdInfo setAdInfoMapVo(AdInfoMapVo mAdInfoMapVo) {
        this.mAdInfoMapVo = mAdInfoMapVo;
        return this;
    }

    public boolean isStartScroll() {
        return startScroll;
    }

    public EventAdInfo setStartScroll(boolean startScroll) {
        this.startScroll = startScroll;
        return this;
    }

    public boolean isStopScroll() {
        return stopScroll;
    }

    public EventAdInfo setStopScroll(boolean stopScroll) {
        this.stopScroll = stopScroll;
        return this;
    }

    public boolean isExit() {
        return exit;
    }

    public EventAdInfo setExit(boolean exit) {
        this.exit = exit;
        return this;
    }
}
