package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.logic.timchat.utils.FileUtil;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;

import java.io.File;

/**
 * 文件消息
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(filePath);
        elem.setFileName(new File(filePath).getName());
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, long id) {
        clearView(viewHolder);
        TextView tv = new TextView(AppContext.getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(context.getResources().getColor(R.color.color_424242));
        tv.setText(((TIMFileElem) message.getElement(0)).getFileName());
        getBubbleView(viewHolder, false).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[文件]";
    }

    /**
     * Copies the file into the public Downloads directory under its own name.
     */
    @Override
    public void save() {
        TIMFileElem elem = (TIMFileElem) message.getElement(0);
        Context context = AppContext.getContext();
        if (FileUtil.isFileExist(elem.getFileName(), Environment.DIRECTORY_DOWNLOADS)) {
            Toast.makeText(context, context.getString(R.string.save_exist), Toast.LENGTH_SHORT).show();
            return;
        }
        File file = FileUtil.createFile(FileUtil.readFile(elem.getPath()), elem.getFileName(), Environment.DIRECTORY_DOWNLOADS);
        if (file != null) {
            Toast.makeText(context, context.getString(R.string.save_succ) + "path : " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
