// Stand-in for the Tencent IM demo presentation module's ConversationPresenter.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.List;

public class ConversationPresenter implements TIMMessageListener {
    private ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Hands the conversations to the view, then each one's last message.
     */
    public void getConversation() {
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        view.initView(list);
        for (TIMConversation conversation : list) {
            TIMMessage last = conversation.getLastMsg();
            if (last != null) {
                view.updateMessage(last);
            }
        }
        view.refresh();
    }

    public boolean delConversation(TIMConversationType type, String id) {
        return TIMManager.getInstance().deleteConversation(type, id);
    }

    public void clear() {
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            view.updateMessage(msg);
        }
        return false;
    }
}
