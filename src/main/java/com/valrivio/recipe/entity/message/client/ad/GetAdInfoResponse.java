/*
 * Response message carrying one AdInfoMapVo, the same ad map type that EventAdInfo carries; the
 * getter returns the stored reference, null if never set.
 */
package com.valrivio.recipe.entity.message.client.ad;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoMapVo;

/**
 * 广告返回消息 *
 */
public class GetAdInfoResponse extends ResponseMessage {

    private static final long serialVersionUID = 8207150334461907019L;
    /**
     * 广告信息
     */
    private AdInfoMapVo adInfoVo;

    public AdInfoMapVo getAdInfoVo() {
        return adInfoVo;
    }

    public void setAdInfoVo(AdInfoMapVo adInfoVo) {
        this.adInfoVo = adInfoVo;
    }
}
