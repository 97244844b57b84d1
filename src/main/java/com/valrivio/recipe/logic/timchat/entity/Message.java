package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.logic.timchat.utils.TimeUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/**
 * 聊天消息基类
 */
public abstract class Message {

    // A time marker is shown when more than 5 minutes separate a message from the one above.
    private static final long TIME_GAP = 5 * 60;

    protected TIMMessage message;

    private boolean hasTime;

    private String desc;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 显示消息
     */
    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, long id);

    /**
     * 获取消息摘要
     */
    public abstract String getSummary();

    /**
     * 保存消息内容到本地
     */
    public abstract void save();

    public void remove() {
        message.remove();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * @param message the message shown directly above, or null for the topmost one
     */
    public void setHasTime(TIMMessage message) {
        hasTime = message == null || this.message.timestamp() - message.timestamp() > TIME_GAP;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Empties both bubbles of a recycled row.
     */
    public void clearView(ChatAdapter.ViewHolder viewHolder) {
        getBubbleView(viewHolder, false).removeAllViews();
        getBubbleView(viewHolder, false).setOnClickListener(null);
    }

    /**
     * Shows this message's side of the row and returns its bubble. Images fill the bubble with no
     * padding.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder, boolean isImage) {
        viewHolder.systemMessage.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(message.timestamp()));
        RelativeLayout bubble;
        if (message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            bubble = viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            bubble = viewHolder.leftMessage;
        }
        int padding = isImage ? 0 : ScreenUtils.dip2pix(bubble.getContext(), 10);
        bubble.setPadding(padding, padding, padding, padding);
        return bubble;
    }

    /**
     * The bubble for recommendation cards, which set their own margins.
     */
    public RelativeLayout getBubbleViewSelfRecommend(ChatAdapter.ViewHolder viewHolder) {
        return getBubbleView(viewHolder, true);
    }

    /**
     * Shows the send progress, the failure mark and the description of own messages.
     */
    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        if (!message.isSelf()) {
            return;
        }
        TIMMessageStatus status = message.status();
        viewHolder.sending.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
        viewHolder.error.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
        viewHolder.rightDesc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
        viewHolder.rightDesc.setText(desc);
    }
}
