// Stand-in for Tencent IM SDK's TIMManager: an in-process IM service (login state, C2C conversations, listeners).
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the real SDK, no server is involved: login succeeds for any non-empty identifier and
 * signature, and messages only arrive through deliver.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private TIMOfflinePushListener offlinePushListener;
    private String loginUser;
    private String lastUser;
    private boolean background;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * The history is kept across a logout and dropped when another user logs in.
     */
    public void login(String identifier, String userSig, final TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(70003, "invalid identifier or user sig");
                }
            });
            return;
        }
        synchronized (conversations) {
            if (!identifier.equals(lastUser)) {
                conversations.clear();
            }
        }
        loginUser = identifier;
        lastUser = identifier;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void logout() {
        loginUser = null;
    }

    boolean isLogin() {
        return loginUser != null;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            TIMConversation conversation = conversations.get(type + "/" + peer);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(type + "/" + peer, conversation);
            }
            return conversation;
        }
    }

    public List<TIMConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            return conversations.remove(type + "/" + peer) != null;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    public void doBackground() {
        background = true;
    }

    public void doForeground() {
        background = false;
    }

    /**
     * The other side (peer) sends msg into the C2C conversation with peer: it is stored as
     * received and unread, then the message listeners get it (while logged in) and the offline
     * push listener too while logged out or in the background. Runs on the main thread.
     */
    public void deliver(final String peer, final TIMMessage msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                getConversation(TIMConversationType.C2C, peer).receive(msg);
                if (isLogin()) {
                    List<TIMMessage> msgs = Collections.singletonList(msg);
                    for (TIMMessageListener listener : listeners) {
                        if (listener.onNewMessages(msgs)) {
                            break;
                        }
                    }
                }
                if ((!isLogin() || background) && offlinePushListener != null) {
                    offlinePushListener.handleNotification(new TIMOfflinePushNotification(peer, msg.getContent()));
                }
            }
        });
    }

    static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static byte[] readFile(String path) throws IOException {
        InputStream in = new FileInputStream(new File(path));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
