package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

import org.json.JSONObject;

/**
 * 自定义消息：{"userAction":14} 表示对方正在输入，其余无效
 */
public class CustomMessage extends Message {

    public enum Type {
        TYPING,
        INVALID
    }

    private static final int TYPING_ACTION = 14;

    private Type type = Type.INVALID;

    public CustomMessage(TIMMessage message) {
        this.message = message;
        try {
            JSONObject json = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData(), "UTF-8"));
            if (json.optInt("userAction", -1) == TYPING_ACTION) {
                type = Type.TYPING;
            }
        } catch (Exception e) {
            type = Type.INVALID;
        }
    }

    public Type getType() {
        return type;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, long id) {

    }

    @Override
    public String getSummary() {
        return "";
    }

    @Override
    public void save() {

    }
}
