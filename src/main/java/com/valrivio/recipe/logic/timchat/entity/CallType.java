/*
 * Payload of a call signal, turned into JSON by CallMessage: type holds one of the integer codes
 * below, with a user and a media type alongside.
 */
package com.valrivio.recipe.logic.timchat.entity;

import com.valrivio.recipe.entity.message.vo.UserVo;

public class CallType {
    /**
     * Codes 11 to 16 stand for voice call, video call, connection set up, call cancelled, user
     * cancelled and issuing a prescription.
     */
    public static final int VOICECALL = 11;
    public static final int VIDEOCALL = 12;
    public static final int CONNECTCALL = 13;//建立连接
    public static final int CANCELCALL = 14;//取消呼叫
    public static final int USERCANCELCALL = 15;//用户取消
    public static final int SEND_RECIPE = 16;//开处方
    private int type;
    public static final String callType = "CallType";
    private UserVo userVo;
    private int mediaType;
    /**
     * Defaults to the constant "CallType", so each serialized payload carries that marker unless
     * setMsgType changes it.
     */
    public String msgType = callType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
