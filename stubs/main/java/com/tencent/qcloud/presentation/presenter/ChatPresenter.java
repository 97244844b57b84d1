// Stand-in for the Tencent IM demo presentation module's ChatPresenter.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageListener;
import com.tencent.TIMValueCallBack;
import com.tencent.qcloud.presentation.viewfeatures.ChatView;

import java.util.List;

public class ChatPresenter implements TIMMessageListener {
    private static final int LAST_MESSAGE_NUM = 20;

    private ChatView view;
    private TIMConversation conversation;
    private boolean isGetingMessage;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    public void start() {
        TIMManager.getInstance().addMessageListener(this);
        getMessage(null);
        if (conversation.getDraft() != null) {
            view.showDraft(conversation.getDraft());
        }
    }

    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * The message shows at once as sending; when the send ends, either way, the view is refreshed.
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
                view.showMessage((TIMMessage) null);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.showMessage((TIMMessage) null);
            }
        });
        view.showMessage(message);
    }

    /**
     * A null message clears the draft.
     */
    public void saveDraft(TIMMessage message) {
        TIMMessageDraft draft = null;
        if (message != null) {
            draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
        }
        conversation.setDraft(draft);
    }

    public void readMessages() {
        conversation.setReadMessage(null);
    }

    /**
     * Loads the messages older than message (the newest ones when null).
     */
    public void getMessage(TIMMessage message) {
        if (isGetingMessage) {
            return;
        }
        isGetingMessage = true;
        conversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                isGetingMessage = false;
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                isGetingMessage = false;
                view.showMessage(messages);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (msg.getConversation() == conversation) {
                view.showMessage(msg);
            }
        }
        return false;
    }
}
