package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

/**
 * 会话列表中的会话，按最后消息时间从新到旧排序，按 identify 判断相同
 */
public abstract class Conversation implements Comparable<Conversation> {

    protected String identify;

    protected String name;

    protected String avatar;

    public abstract long getLastMessageTime();

    public abstract long getUnreadNum();

    public abstract void readAllMessage();

    public abstract void navToDetail(Context context);

    public abstract String getLastMessageSummary();

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public int compareTo(Conversation another) {
        long diff = another.getLastMessageTime() - getLastMessageTime();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Conversation that = (Conversation) o;
        return identify != null && identify.equals(that.identify);
    }

    @Override
    public int hashCode() {
        return identify == null ? 0 : identify.hashCode();
    }
}
