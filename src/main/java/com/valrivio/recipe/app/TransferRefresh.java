/*
 * Process-wide holder of boolean refresh flags. Each flag is set and read through one shared
 * instance, and nothing here clears a flag on its own. getInstance creates that instance lazily
 * with double-checked locking, and setInstance can swap it out. Among the setters, only the cart
 * one also posts an EventBus event.
 */
package com.valrivio.recipe.app;

import com.valrivio.recipe.entity.eventbus.EventCart;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 刷新的参数
 */
public class TransferRefresh implements Serializable {

    /**
     * volatile makes the instance written inside the lock fully visible to threads that read it in
     * the unlocked first check.
     */
    private volatile static TransferRefresh instance;

    private boolean refreshCart;//首页购物车是否刷新数量
    private boolean refreshOrders;//订单列表是否刷新
    private boolean refreshAddress;//订单确认页-收货地址回调刷新
    private boolean refreshUser;//是否需要刷新用户信息
    private boolean refreshMenu;//是否需要刷新二级菜单
    private boolean refreshMessage;//是否需要刷新消息的聊天列表
    private boolean refreshFavorite;//是否需要收藏的列表
    private boolean refreshHome;//是否需要刷新首页
    private boolean refreshSearch;//是否刷新搜索页
    private boolean refreshNotice;//是否刷新推送消息之类的
    private boolean refreshProfile;//是否刷新个人中心的数据
    private boolean refreshShop;//是否需要刷新店铺的信息
    private boolean refreshSettings;//设置界面的刷新

    public static TransferRefresh getInstance() {
        // The first check skips the lock once an instance exists. The second check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (TransferRefresh.class) {
                if (instance == null) {
                    instance = new TransferRefresh();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the shared instance for all later getInstance calls; passing null makes the next
     * getInstance build a fresh one with every flag false.
     */
    public static void setInstance(TransferRefresh instance) {
        TransferRefresh.instance = instance;
    }

    /**
     * Reading a flag does not clear it, so a caller that acts on it must set it back to false
     * itself; the same holds for every flag here.
     */
    public boolean getRefreshOrders() {

        return refreshOrders;
    }

    public void setRefreshOrders(boolean refreshOrders) {
        this.refreshOrders = refreshOrders;
    }

    public boolean isRefreshCart() {
        return refreshCart;
    }

    /**
     * Setting true also posts an EventCart with refreshCart set to true on the default EventBus,
     * so subscribers are told at once. Setting false only clears the flag and posts nothing.
     */
    public void setRefreshCart2(boolean refreshCart) {
        this.refreshCart = refreshCart;
        if(refreshCart){
            EventBus.getDefault().post(new EventCart().setRefreshCart(true));
        }

    }

    public boolean isRefreshAddress() {
        return refreshAddress;
    }

    public void setRefreshAddress(boolean refreshAddress) {
        this.refreshAddress = refreshAddress;
    }

    public boolean isRefreshUser() {
        return refreshUser;
    }

    public void setRefreshUser(boolean refreshUser) {
        this.refreshUser = refreshUser;
    }

    public boolean isRefreshMenu() {
        return refreshMenu;
    }

    public void setRefreshMenu(boolean refreshMenu) {
        this.refreshMenu = refreshMenu;
    }

    public boolean isRefreshMessage() {
        return refreshMessage;
    }

    public void setRefreshMessage(boolean refreshMessage) {
        this.refreshMessage = refreshMessage;
    }

    public boolean isRefreshFavorite() {
        return refreshFavorite;
    }

    public void setRefreshFavorite(boolean refreshFavorite) {
        this.refreshFavorite = refreshFavorite;
    }

    public boolean isRefreshHome() {
        return refreshHome;
    }

    public void setRefreshHome(boolean refreshHome) {
        this.refreshHome = refreshHome;
    }

    public boolean isRefreshSearch() {
        return refreshSearch;
    }

    public void setRefreshSearch(boolean refreshSearch) {
        this.refreshSearch = refreshSearch;
    }

    public void setRefreshNotice(boolean refreshNotice) {
        this.refreshNotice = refreshNotice;
    }

    public boolean getRefreshProfile() {
        return refreshProfile;
    }

    public void setRefreshProfile(boolean refreshProfile) {
        this.refreshProfile = refreshProfile;
    }

    public boolean getRefreshShop() {
        return refreshShop;
    }

    public void setRefreshShop(boolean refreshShop) {
        this.refreshShop = refreshShop;
    }

    public boolean getRefreshSettings() {
        return refreshSettings;
    }

    public void setRefreshSettings(boolean refreshSettings) {
        this.refreshSettings = refreshSettings;
    }
}
