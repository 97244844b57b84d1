/*
 * Serializable base message holding a message type and a message id, both null until set, with
 * plain getters and setters.
 */
package com.valrivio.recipe.entity.message.client;

import com.valrivio.recipe.entity.message.client.suport.MessageType;

import java.io.Serializable;

/**
 * 通讯消息公共类
 */
public class Message implements Serializable {

    /**
     * Fixed serial version, so serialized forms stay readable only while the field layout matches
     * on both sides.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 消息类型
     */
    private MessageType messageType;
    /**
     * 消息ID
     */
    private String msgId;

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }
}
