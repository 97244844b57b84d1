/*
 * Wraps a TIMUserProfile as a contact list entry, reading name, avatar URL, id, remark and group
 * from the profile on each call. A selection flag is the only state kept locally.
 */
package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

import com.valrivio.recipe.R;
import com.tencent.TIMUserProfile;

/**
 * Data通讯录好友资料条目的类.
 */
public class FriendProfile implements ProfileSummary {

    private TIMUserProfile profile;
    //是否选中
    private boolean isSelected;

    public FriendProfile(TIMUserProfile profile){
        this.profile = profile;
    }

    @Override
    public int getAvatarRes() {
        // Every profile uses the same local fallback drawable.
        return R.drawable.icon_doctor;
    }

    @Override
    public String getAvatarUrl(){
        return profile.getFaceUrl();
    }

    @Override
    public String getName() {
        // Picks the first non-empty value of remark, nickname and identifier; for example, an
        // empty remark with nickname "abc" returns "abc".
        return !profile.getRemark().equals("") ? profile.getRemark() :
                (!profile.getNickName().equals("") ? profile.getNickName() : profile.getIdentifier());
    }

    @Override
    public String getDescription(){
        return null;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * 获取用户id
     * @return 用户id
     */
    public String getIdentify(){
        return profile.getIdentifier();
    }

    @Override
    public void onClick(Context context) {

    }

    /**
     * 获取备注名
     * @return 备注名
     */
    public String getRemark(){
        return profile.getRemark();
    }

    /**
     * 获取分组名
     * @return 好友所在分组名
     */
    public String getGroupName(){
        // Returns the first entry of the profile's friend-group list.
        return profile.getFriendGroups().get(0);
    }
}
