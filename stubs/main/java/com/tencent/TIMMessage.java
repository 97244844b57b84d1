// Stand-in for Tencent IM SDK's TIMMessage.
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final long msgUniqueId = NEXT_ID.incrementAndGet();
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private boolean self = true;
    private boolean read = true;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private long timestamp = System.currentTimeMillis() / 1000;
    private int customInt;

    public void addElement(TIMElem elem) {
        elems.add(elem);
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long getElementCount() {
        return elems.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    /**
     * Seconds since the epoch.
     */
    public long timestamp() {
        return timestamp;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    /**
     * Deletes the message from its conversation's history.
     */
    public boolean remove() {
        status = TIMMessageStatus.HasDeleted;
        return conversation != null && conversation.remove(this);
    }

    void store(TIMConversation conversation, boolean self, TIMMessageStatus status) {
        this.conversation = conversation;
        this.self = self;
        this.read = self;
        this.status = status;
        // The time comes from the device clock when the message is stored, not from a server as in
        // the real SDK.
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }

    void setRead() {
        read = true;
    }

    /**
     * Image elements get their thumbnail and original entries once the message has gone out.
     */
    void upload() {
        for (TIMElem elem : elems) {
            if (elem instanceof TIMImageElem) {
                ((TIMImageElem) elem).upload();
            }
        }
    }

    String getContent() {
        StringBuilder content = new StringBuilder();
        for (TIMElem elem : elems) {
            content.append(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "[" + elem.getType() + "]");
        }
        return content.toString();
    }
}
