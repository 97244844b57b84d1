/*
 * Reads element 0 of a chat message as a TIMCustomElem and decodes its data as UTF-8 text. That
 * text is used to tell call messages apart, or is parsed from JSON into call or image-text types.
 */
package com.valrivio.recipe.logic.timchat.utils;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.logic.timchat.entity.CallType;
import com.valrivio.recipe.logic.timchat.entity.ImgTextType;
import com.valrivio.recipe.net.JsonUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import java.io.UnsupportedEncodingException;

public class MessageUtil {
    /**
     * 是否是通话消息
     */
    public static boolean isCallMessageType(TIMMessage message){
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        String typeMess = null;
        try {
            typeMess = new String(elem.getData(), "UTF-8");
            // Any payload containing the substring CallType counts, wherever it appears.
            if (typeMess.contains("CallType")){
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取呼入/出消息类型
     */
    public static CallType getCustomMsgCallType(TIMMessage message){
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        String typeMess = null;
        try {
            typeMess = new String(elem.getData(), "UTF-8");
            // Every literal true or false becomes a quoted enum name before parsing, so {"a":true}
            // becomes {"a":"TRUE"}.
            typeMess = typeMess.replace("false","\""+ Bool.FALSE.name() + "\"");
            typeMess = typeMess.replace("true","\""+ Bool.TRUE.name() + "\"");
            CallType type = JsonUtils.fromJson(typeMess,CallType.class);
            // Null comes back both when parsing yields null and when UTF-8 decoding throws.
            if (type!=null)
                return type;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取图文消息类型
     */
    public static ImgTextType getCustomMsgImgTextType(TIMMessage message){
        // Same decoding and true/false rewrite as for call types, parsed into ImgTextType instead.
        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        String typeMess = null;
        try {
            typeMess = new String(elem.getData(), "UTF-8");
            typeMess = typeMess.replace("false","\""+ Bool.FALSE.name() + "\"");
            typeMess = typeMess.replace("true","\""+ Bool.TRUE.name() + "\"");
            ImgTextType type = JsonUtils.fromJson(typeMess,ImgTextType.class);
            if (type!=null)
                return type;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
