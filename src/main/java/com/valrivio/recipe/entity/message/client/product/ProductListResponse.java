/*
 * Response that carries a list of products plus what an activity listing adds to it: a picture
 * URL, a start time and an end time, the server's time, and an isNext flag. The three Date fields
 * are mutable objects returned exactly as stored, so a caller that changes one also changes the
 * response. Every field stays null until it is set.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ProductVo;

import java.util.Date;
import java.util.List;

/**
 * 商品列表响应，活动商品另带活动时间
 */
public class ProductListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private List<ProductVo> products;
    private String activityPicUrl;
    private Date startTime;
    private Date endTime;
    private Date serverTime;
    /**
     * A Bool enum value rather than a boolean, so it may also be null when unset.
     */
    private Bool isNext;

    public List<ProductVo> getProducts() {
        return products;
    }

    public void setProducts(List<ProductVo> products) {
        this.products = products;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    public Bool getIsNext() {
        return isNext;
    }

    public void setIsNext(Bool isNext) {
        this.isNext = isNext;
    }
}
