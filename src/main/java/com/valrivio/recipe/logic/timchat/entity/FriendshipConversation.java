/*
 * Conversation entry for friendship events, built from a TIMFriendFutureItem that stands as its
 * last message. Time and summary come from that item. Name and avatar are looked up by the
 * inherited identify in the FriendshipInfo singleton on each call. The unread count is whatever
 * setUnreadCount stored, and reading and navigating do nothing.
 */
package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.tencent.TIMFriendFutureItem;

/**
 * Activity 主页面好友关系链会话类型
 */
public class FriendshipConversation extends Conversation {

    private TIMFriendFutureItem lastMessage;
    /**
     * Starts at 0 and changes only through setUnreadCount.
     */
    private long unreadCount;

    public FriendshipConversation(TIMFriendFutureItem message){
        lastMessage = message;
    }

    @Override
    public long getLastMessageTime() {
        // With no item the time is 0.
        return lastMessage == null ? 0 : lastMessage.getAddTime();
    }

    @Override
    public long getUnreadNum() {
        return unreadCount;
    }

    @Override
    public void readAllMessage() {

    }

    @Override
    public void navToDetail(Context context) {

    }

    @Override
    public String getLastMessageSummary() {
        String summary = "";
        if (lastMessage == null){
            return summary;
        }
        // Falls back to the identifier when the nickname is empty.
        String profileName = lastMessage.getProfile().getNickName().equals("") ? lastMessage.getIdentifier() : lastMessage.getProfile().getNickName();
        // Each event type builds its text from string resources around the name; types not listed
        // leave the summary empty.
        switch (lastMessage.getType()){
            case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                summary = profileName + AppContext.getContext().getString(R.string.summary_friend_add);
                break;
            case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                // For outgoing requests the name comes last, after two resource strings.
                summary = AppContext.getContext().getString(R.string.summary_me) + AppContext.getContext().getString(R.string.summary_friend_add_me) + profileName;
                break;
            case TIM_FUTURE_FRIEND_DECIDE_TYPE:
                summary = AppContext.getContext().getString(R.string.summary_friend_added) + profileName;
                break;
            case TIM_FUTURE_FRIEND_RECOMMEND_TYPE:
                summary = AppContext.getContext().getString(R.string.summary_friend_recommend) + profileName;
                break;
        }
        return summary;
    }

    @Override
    public String getName() {
        // Stores the result in the inherited name field as well as returning it; an unknown
        // identify gives the literal fallback.
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
        if (profile == null){
            name = "新朋友";
        }else{
            name = profile.getName();
        }
        return name;
    }


    @Override
    public String getAvatar() {
        // Also stores the result in the inherited avatar field; it is null when no profile is
        // found.
        FriendProfile profile = FriendshipInfo.getInstance().getProfile(identify);
        if (profile == null){
            avatar = null;
        }else{
            avatar = profile.getAvatarUrl();
        }
        return avatar;
    }

    public void setLastMessage(TIMFriendFutureItem lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }
}
