/*
 * Describes a promotion activity for display: name, description, picture address and the address
 * of its activity page, all plain strings with getters and setters and serializable with version
 * 1.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 促销活动
 */
public class PromotionVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activityName;
    private String activityDesc;
    private String activityPicUrl;
    /**
     * Only stored here; nothing in this class opens or checks the address.
     */
    private String staticUrl;//活动页面

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getActivityPicUrl() {
        return activityPicUrl;
    }

    public void setActivityPicUrl(String activityPicUrl) {
        this.activityPicUrl = activityPicUrl;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }
}
