package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;

import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.ui.activity.ChatActivity;
import com.tencent.TIMConversation;
import com.tencent.TIMMessage;

/**
 * 与一位医生的单聊会话。名字和头像取自关注的医生，不在关注列表中时名字为空
 */
public class NomalConversation extends Conversation {

    private TIMConversation conversation;

    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        identify = conversation.getPeer();
        TIMMessage last = conversation.getLastMsg();
        if (last != null) {
            lastMessage = MessageFactory.getMessage(last);
        }
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getLastMessageTime() {
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        conversation.setReadMessage(null);
    }

    /**
     * Opens the chat with the doctor, fetching the doctor first when it is not cached.
     */
    @Override
    public void navToDetail(final Context context) {
        DoctorDeptVo doctor = DoctorHelper.getInstance().getDoctor(identify);
        if (doctor != null) {
            ChatActivity.navToChat(context, doctor);
            return;
        }
        DoctorHelper.getInstance().getDoctorFromNet(identify, new Callback<DoctorDetailResponse>() {
            @Override
            public void onCallback(DoctorDetailResponse response) {
                if (response != null && response.getDoctorDeptVo() != null) {
                    ChatActivity.navToChat(context, response.getDoctorDeptVo());
                }
            }
        });
    }

    @Override
    public String getLastMessageSummary() {
        if (lastMessage == null || lastMessage.getSummary() == null) {
            return "";
        }
        return lastMessage.getSummary();
    }

    @Override
    public String getName() {
        DoctorDeptVo doctor = DoctorHelper.getInstance().getDoctor(identify);
        if (doctor == null) {
            name = "";
        } else {
            name = StringUtils.isEmpty(doctor.getRealName()) ? doctor.getName() + "" : doctor.getRealName();
        }
        return name;
    }

    @Override
    public String getAvatar() {
        DoctorDeptVo doctor = DoctorHelper.getInstance().getDoctor(identify);
        avatar = doctor == null ? null : doctor.getLogo();
        return avatar;
    }
}
