package com.valrivio.recipe.logic.timchat;

import android.content.Context;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.eventbus.EventCall;
import com.valrivio.recipe.entity.eventbus.EventUnreadMsg;
import com.valrivio.recipe.entity.message.client.user.GetTimUserSigResponse;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.logic.timchat.entity.CallType;
import com.valrivio.recipe.logic.timchat.utils.MessageUtil;
import com.valrivio.recipe.logic.timchat.utils.PushUtil;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.MainActivity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * IM 初始化、登录、未读数，以及医生的通话应答（接听/取消）转成 EventCall
 */
public class TIMChatHelper implements TIMMessageListener {

    private static TIMChatHelper instance;

    public static synchronized TIMChatHelper getInstance() {
        if (instance == null) {
            instance = new TIMChatHelper();
        }
        return instance;
    }

    public void initTim(Context context) {
        TIMManager.getInstance().addMessageListener(this);
        PushUtil.getInstance();
        UserInfo.getInstance().setInitTim(true);
    }

    /**
     * Logs the current user in to IM with the user signature from the server (fetched once per app
     * login) and calls back whether it worked.
     */
    public void getTimLogin(final Callback<Boolean> callback) {
        if (!UserInfo.getInstance().isLogin()) {
            callback.onCallback(false);
            return;
        }
        String userSig = UserInfo.getInstance().getTimUserSig();
        if (!StringUtils.isEmpty(userSig)) {
            login(userSig, callback);
            return;
        }
        ApiClient.getTimUserSig(new ResultCallback<GetTimUserSigResponse>() {
            @Override
            public void onSuccess(GetTimUserSigResponse response) {
                UserInfo.getInstance().setTimUserSig(response.getUserSig());
                login(response.getUserSig(), callback);
            }

            @Override
            public void onFailure(String msg) {
                KLog.e("GetTimUserSig " + msg);
                callback.onCallback(false);
            }
        });
    }

    private void login(String userSig, final Callback<Boolean> callback) {
        TIMManager.getInstance().login(UserInfo.getInstance().getUserId() + "", userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                KLog.e("TIM login " + code + " " + desc);
                UserInfo.getInstance().setLoginTim(false);
                UserInfo.getInstance().setTimUserSig(null);
                callback.onCallback(false);
            }

            @Override
            public void onSuccess() {
                UserInfo.getInstance().setLoginTim(true);
                callback.onCallback(true);
            }
        });
    }

    /**
     * Stores the unread total of the one-to-one conversations in UserInfo, shows it on the home
     * screen's personal tab and announces it.
     */
    public void getUnreadMsgCount() {
        long num = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.C2C) {
                num += conversation.getUnreadMessageNum();
            }
        }
        UserInfo.getInstance().setTimMsgNum((int) num);
        if (MainActivity.mTabsIndicator != null) {
            if (num > 0) {
                MainActivity.mTabsIndicator.getTabView(MainActivity.MAIN_PERSONAL).showNumber((int) num);
            } else {
                MainActivity.mTabsIndicator.getTabView(MainActivity.MAIN_PERSONAL).removeShow();
            }
        }
        EventBus.getDefault().post(new EventUnreadMsg());
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            if (!msg.isSelf() && msg.getElementCount() > 0 && msg.getElement(0) instanceof TIMCustomElem
                    && MessageUtil.isCallMessageType(msg)) {
                CallType callType = MessageUtil.getCustomMsgCallType(msg);
                if (callType != null && callType.getType() == CallType.CONNECTCALL) {
                    EventBus.getDefault().post(new EventCall(true));
                } else if (callType != null && callType.getType() == CallType.CANCELCALL) {
                    EventBus.getDefault().post(new EventCall(false));
                }
            }
        }
        getUnreadMsgCount();
        return false;
    }
}
