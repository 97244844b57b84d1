// Stand-in for Tencent IM SDK's TIMFriendFutureItem.
package com.tencent;

/**
 * Nothing sets these fields, so the getters give null or 0.
 */
public class TIMFriendFutureItem {
    private String identifier;
    private long addTime;
    private TIMFutureFriendType type;
    private TIMUserProfile profile = new TIMUserProfile();

    public String getIdentifier() {
        return identifier;
    }

    public long getAddTime() {
        return addTime;
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }
}
