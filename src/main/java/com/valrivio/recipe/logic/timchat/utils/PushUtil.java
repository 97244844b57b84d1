/*
 * Listens to incoming IM messages from the first getInstance call on and, while an activity is
 * started, posts a system notification summarising new chat messages that opens
 * MessageCenterActivity. Each qualifying message bumps pushNum and reposts under the same id, so
 * the shade holds one entry whose text carries the running count; reset clears both. Foreground
 * must have been initialised, otherwise nothing is shown.
 */
package com.valrivio.recipe.logic.timchat.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.logic.timchat.entity.CallMessage;
import com.valrivio.recipe.logic.timchat.entity.CustomMessage;
import com.valrivio.recipe.logic.timchat.entity.Message;
import com.valrivio.recipe.logic.timchat.entity.MessageFactory;
import com.valrivio.recipe.ui.activity.MessageCenterActivity;
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

/**
 * 前台收到新消息时的通知栏提醒（后台时由离线推送提醒）
 */
public class PushUtil implements TIMMessageListener {

    private static final String CHANNEL_ID = "chat_message";
    private static final int PUSH_ID = 1;

    private static PushUtil instance;

    /**
     * When false, pushNotify drops messages without counting them.
     */
    private boolean enablePush = true;

    /**
     * Messages notified since the last reset; shown in the text once it passes one.
     */
    private int pushNum;

    private PushUtil() {
        // Registering here makes the listener live from the first getInstance call; nothing in
        // this class removes it.
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Synchronized so concurrent first calls create one instance and register one listener.
     */
    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void setEnablePush(boolean enablePush) {
        this.enablePush = enablePush;
    }

    /**
     * Clears the notification and its count.
     */
    public void reset() {
        pushNum = 0;
        getManager().cancel(PUSH_ID);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            pushNotify(msg);
        }
        // Each message of a batch is handled on its own: three qualifying messages raise pushNum
        // by three and repost the notification three times.
        return false;
    }

    private void pushNotify(TIMMessage msg) {
        // Skipped when push is disabled, for messages the user sent, and unless Foreground is
        // initialised and reports a started activity.
        if (!enablePush || msg.isSelf() || Foreground.get() == null || !Foreground.get().isForeground()) {
            return;
        }
        Message message = MessageFactory.getMessage(msg);
        // Call messages, custom messages and anything MessageFactory can't map give no
        // notification and don't count toward pushNum.
        if (message == null || message instanceof CallMessage || message instanceof CustomMessage) {
            return;
        }
        DoctorDeptVo doctor = DoctorHelper.getInstance().getDoctor(msg.getConversation().getPeer());
        // Title is the doctor's display name when DoctorHelper knows the peer, else the raw peer
        // id.
        String title = doctor == null ? msg.getConversation().getPeer() : Utils.getDoctorName(doctor);
        pushNum++;
        // Example: the third message since the last reset shows "[3条]" followed by its summary;
        // the first shows the summary alone.
        String content = pushNum > 1 ? "[" + pushNum + "条]" + message.getSummary() : message.getSummary();
        Context context = AppContext.getContext();
        NotificationManager manager = getManager();
        // Notification channels exist from API 26 on; recreating a channel with the same id
        // doesn't add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MessageCenterActivity.class);
        // The application context is not an activity, so the launched activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists from API 23 on, so older versions pass 0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(content)
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        // The fixed PUSH_ID replaces the previous notification instead of stacking; reset cancels
        // this same id.
        manager.notify(PUSH_ID, builder.build());
    }

    private NotificationManager getManager() {
        return (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
