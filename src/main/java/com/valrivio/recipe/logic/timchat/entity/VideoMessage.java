package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

import java.io.File;

/**
 * 小视频消息
 */
public class VideoMessage extends Message {

    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    public VideoMessage(String path) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(path);
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, long id) {
        clearView(viewHolder);
        TextView tv = new TextView(AppContext.getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(context.getResources().getColor(R.color.color_424242));
        tv.setText(getSummary() + new File(((TIMVideoElem) message.getElement(0)).getVideoPath()).getName());
        getBubbleView(viewHolder, false).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[小视频]";
    }

    @Override
    public void save() {

    }
}
