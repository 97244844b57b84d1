// Stand-in for Tencent IM SDK's TIMUserProfile.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing sets these fields, so they stay empty; the real SDK fills profiles from its server.
 */
public class TIMUserProfile {
    private String identifier = "";
    private String nickName = "";
    private String remark = "";
    private String faceUrl = "";
    private List<String> friendGroups = new ArrayList<>();

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }
}
