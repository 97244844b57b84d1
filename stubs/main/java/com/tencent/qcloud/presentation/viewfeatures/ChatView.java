// Stand-in for the Tencent IM demo presentation module's ChatView.
package com.tencent.qcloud.presentation.viewfeatures;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.qcloud.presentation.ui.ChatInput;

import java.util.List;

public interface ChatView {
    void showMessage(TIMMessage message);

    /**
     * Newest first.
     */
    void showMessage(List<TIMMessage> messages);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sendImage();

    void sendPhoto();

    void sendText();

    void sendFile();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void cancelVoiceReady(boolean isReady, Long recordVoiceTime);

    void sendVideo(String fileName);

    void sending();

    void showDraft(TIMMessageDraft draft);

    void editFocus(ChatInput.InputMode mode, boolean gotoLast);
}
