/*
 * Message subtype for call signalling that either wraps a received TIMMessage or builds a new one.
 * A new message carries a CallType, serialized by JsonUtils to JSON, as the bytes of a single
 * custom element; showing, summary and saving do nothing here.
 */
package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.net.JsonUtils;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;

public class CallMessage extends Message {

    public CallMessage(TIMMessage message){
        this.message = message;
    }

    public CallMessage(CallType callType){
        message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes with no argument encodes using the platform default charset.
        elem.setData(JsonUtils.toJson(callType).getBytes());

        message.addElement(elem);
    }
    
    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context,long id) {

    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public void save() {

    }
}
