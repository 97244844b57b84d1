package com.valrivio.recipe.logic.timchat.entity;

import com.valrivio.recipe.logic.timchat.utils.MessageUtil;
import com.tencent.TIMMessage;

/**
 * 消息工厂：按第一个元素的类型选择消息类
 */
public class MessageFactory {

    /**
     * Custom elements carry JSON: a CallType marker makes a CallMessage, a typing action a
     * CustomMessage, anything that reads as an ImgTextType an ImgTextMessage. Returns null for a
     * message without elements.
     */
    public static Message getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) {
            return null;
        }
        switch (message.getElement(0).getType()) {
            case Text:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                if (MessageUtil.isCallMessageType(message)) {
                    return new CallMessage(message);
                }
                CustomMessage customMessage = new CustomMessage(message);
                if (customMessage.getType() == CustomMessage.Type.INVALID && MessageUtil.getCustomMsgImgTextType(message) != null) {
                    return new ImgTextMessage(message);
                }
                return customMessage;
            default:
                return null;
        }
    }
}
