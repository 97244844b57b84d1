/*
 * Request for an ad-position list, adding a free-form position string and an ad banner kind to the
 * common request fields; both stay null until set.
 */
package com.valrivio.recipe.entity.message.client.ad;

import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 广告位列表请求
 */
public class GetAdInfoRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String position;
    private AdBannerType adBannerType;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public AdBannerType getAdBannerType() {
        return adBannerType;
    }

    public void setAdBannerType(AdBannerType adBannerType) {
        this.adBannerType = adBannerType;
    }
}
