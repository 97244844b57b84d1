// Stand-in for Tencent IM SDK's TIMConversation: the history of one conversation, kept in memory.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    // oldest first
    private final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Stores the message as Sending; on the main thread it becomes SendSucc (or SendFail while
     * logged out) and the callback runs.
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        synchronized (messages) {
            messages.remove(msg);
            messages.add(msg);
        }
        msg.store(this, true, TIMMessageStatus.Sending);
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (TIMManager.getInstance().isLogin()) {
                    msg.upload();
                    msg.setStatus(TIMMessageStatus.SendSucc);
                    callback.onSuccess(msg);
                } else {
                    msg.setStatus(TIMMessageStatus.SendFail);
                    callback.onError(6014, "not logged in");
                }
            }
        });
    }

    /**
     * Up to count messages older than last (all when last is null), newest first.
     */
    public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> result = new ArrayList<>();
        synchronized (messages) {
            int end = last == null ? messages.size() : messages.indexOf(last);
            for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                result.add(messages.get(i));
            }
        }
        TIMManager.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * Marks the received messages up to msg as read, or all of them when msg is null.
     */
    public void setReadMessage(TIMMessage msg) {
        synchronized (messages) {
            int end = msg == null ? messages.size() - 1 : messages.indexOf(msg);
            for (int i = 0; i <= end; i++) {
                messages.get(i).setRead();
            }
        }
    }

    public long getUnreadMessageNum() {
        long num = 0;
        synchronized (messages) {
            for (TIMMessage msg : messages) {
                if (!msg.isRead()) {
                    num++;
                }
            }
        }
        return num;
    }

    public TIMMessage getLastMsg() {
        synchronized (messages) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public TIMMessageDraft getDraft() {
        return draft;
    }

    public void setDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }

    void receive(TIMMessage msg) {
        synchronized (messages) {
            messages.add(msg);
        }
        msg.store(this, false, TIMMessageStatus.SendSucc);
        msg.upload();
    }

    boolean remove(TIMMessage msg) {
        synchronized (messages) {
            return messages.remove(msg);
        }
    }
}
