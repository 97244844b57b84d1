/*
 * Binds each Conversation to a list row showing a name, an avatar, the last message summary, a
 * formatted time and an unread badge. When DoctorHelper returns a doctor for the item's identify,
 * that doctor's name and logo replace the conversation's own; otherwise the conversation's name
 * and avatar are shown.
 */
package com.valrivio.recipe.logic.timchat.adapter;

import android.content.Context;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.logic.timchat.entity.Conversation;
import com.valrivio.recipe.logic.timchat.utils.TimeUtil;
import com.valrivio.recipe.ui.views.BadgeView;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;

import java.util.List;

public class ConversationAdapter extends CommonAdapter<Conversation> {

    public ConversationAdapter(Context context, List<Conversation> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder helper, Conversation item) {

        // Row data is read from the item at helper.getRealPosition(); only the doctor lookup below
        // uses item.
        Conversation conversation = getItem(helper.getRealPosition());

        CircleImageView ivAvatar = helper.getView(R.id.ivAvatar);

        DoctorDeptVo vo = DoctorHelper.getInstance().getDoctor(item.getIdentify());

        if(vo == null){
            helper.setText(R.id.name, conversation.getName());
            ImageProxy.getInstance().loadListOriginal(mContext, ivAvatar,
                    conversation.getAvatar(), R.drawable.icon_doctor);
        }else {
            helper.setText(R.id.name, getDoctorName(vo));
            ImageProxy.getInstance().loadListOriginal(mContext, ivAvatar,
                    vo.getLogo(), R.drawable.icon_doctor);
        }

        helper.setText(R.id.last_message, conversation.getLastMessageSummary());

        helper.setText(R.id.message_time, TimeUtil.getTimeStr(conversation.getLastMessageTime()));

        BadgeView badgeView = helper.getView(R.id.unread_badge);

        long count = conversation.getUnreadNum();
        String text = String.valueOf(count);
        // Counts of 99 and above show "99+"; for example, 98 shows "98", while 99 and 150 both
        // show "99+".
        badgeView.setText(count >= 99 ? "99+" : text);
    }
    
    /**
     * Prefers the real name and falls back to getName when StringUtils.isEmpty reports the real
     * name as empty; a null vo gives an empty string.
     */
    private String getDoctorName(DoctorDeptVo vo){
        String name = "";
        if (vo == null) {
            return name;
        }
        
        name = vo.getRealName();
        if(StringUtils.isEmpty(name)){
            name = "" + vo.getName();
        }

        return name;
    }
}
