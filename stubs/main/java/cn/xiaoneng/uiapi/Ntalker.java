// Stand-in for the XiaoNeng (Ntalker) customer-service SDK 2.x (not served): startChat opens a plain chat window on the goods it is handed.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.content.Intent;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {

    private static final Ntalker INSTANCE = new Ntalker();

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Opens the chat with the setting's customer service; 0 means the window opened. */
    public int startChat(Context context, String settingid, String groupName, String kfuid, String kfname, ChatParamsBody chatparams) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("settingid", settingid);
        intent.putExtra("groupName", groupName);
        if (chatparams != null) {
            intent.putExtra("itemparams", chatparams.itemparams);
        }
        context.startActivity(intent);
        return 0;
    }
}
