/*
 * Serializable holder for ads grouped by string key, each key mapping to a list of AdInfoUnit; the
 * map is null until set and the setter keeps the reference it is given.
 */
package com.valrivio.recipe.entity.message.client.ad.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 广告信息 *
 */
public class AdInfoMapVo implements Serializable {

    private static final long serialVersionUID = 7878834L;
    /**
     * 广告MAP
     */
    private Map<String, List<AdInfoUnit>> adInfoMap;

    public Map<String, List<AdInfoUnit>> getAdInfoMap() {
        return adInfoMap;
    }

    public void setAdInfoMap(Map<String, List<AdInfoUnit>> adInfoMap) {
        this.adInfoMap = adInfoMap;
    }
}
