/*
 * Renders a list of chat Message objects, inflating every row from the one layout id passed to the
 * constructor. A new row gets a ViewHolder whose child views are looked up once and stored as the
 * view's tag, and recycled rows reuse that holder. getView sets both avatars from the URLs stored
 * by setAvatar, hands the holder to the message's showMessage to fill the bubble, then toggles the
 * voice unread mark and the duration labels. Call setAvatar before rows are drawn, because each
 * getView reads the URLs as they stand at that moment.
 */
package com.valrivio.recipe.logic.timchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.logic.timchat.entity.Message;
import com.valrivio.recipe.logic.timchat.entity.VoiceMessage;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;

import java.util.List;

/**
 * 聊天对话的adapter.
 */
public class ChatAdapter extends ArrayAdapter<Message> {

    /**
     * Layout id used to inflate every row, the same id given to the ArrayAdapter superclass.
     */
    private int resourceId;
    /**
     * Holder and row of the most recent getView call; each call overwrites both before using them.
     */
    private ViewHolder viewHolder;
    private Context mContext;
    private View view;
    /**
     * Avatar URLs applied to the left and right avatars of every row; null until setAvatar is
     * called.
     */
    private String leftAvatarUrl;
    private String rightAvatarUrl;

    public ChatAdapter(Context context, int textViewResourceId, List<Message> objects) {
        super(context, textViewResourceId, objects);
        resourceId = textViewResourceId;
        mContext = context;
    }

    public void setAvatar(String leftAvatarUrl,String rightAvatarUrl){

        this.leftAvatarUrl = leftAvatarUrl;
        this.rightAvatarUrl = rightAvatarUrl;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its ViewHolder as tag, so the findViewById lookups are
        // not repeated.
        if (convertView != null){
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }else {
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied against the list.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.leftMessage = (RelativeLayout) view.findViewById(R.id.leftMessage);
            viewHolder.rightMessage =  (RelativeLayout) view.findViewById(R.id.rightMessage);
            viewHolder.leftPanel =  (RelativeLayout) view.findViewById(R.id.leftPanel);
            viewHolder.voiceUnRead =  (ImageView) view.findViewById(R.id.voiceUnRead);
            viewHolder.leftVoiceDuration =  (TextView) view.findViewById(R.id.leftVoiceDuration);
            viewHolder.rightVoiceDuration =  (TextView) view.findViewById(R.id.rightVoiceDuration);
            viewHolder.rightPanel =  (RelativeLayout) view.findViewById(R.id.rightPanel);
            viewHolder.sending =  (ProgressBar) view.findViewById(R.id.sending);
            viewHolder.error =  (ImageView) view.findViewById(R.id.sendError);
            viewHolder.sender =  (TextView) view.findViewById(R.id.sender);
            viewHolder.rightDesc =  (TextView) view.findViewById(R.id.rightDesc);
            viewHolder.systemMessage =  (TextView) view.findViewById(R.id.systemMessage);
            viewHolder.leftAvatar= (CircleImageView) view.findViewById(R.id.leftAvatar);
            viewHolder.rightAvatar= (CircleImageView) view.findViewById(R.id.rightAvatar);

            view.setTag(viewHolder);
        }

        // Both avatars are reloaded on every row, whichever side the message uses; each drawable
        // is the placeholder passed to the loader.
        ImageProxy.getInstance().loadListOriginal(mContext, viewHolder.leftAvatar, leftAvatarUrl,
                R.drawable
                .icon_doctor);
        ImageProxy.getInstance().loadListOriginal(mContext, viewHolder.rightAvatar, rightAvatarUrl,
                R.drawable.icon_avatar);

        // Rows at or past getCount keep their previous content apart from the avatars.
        if(position<this.getCount()){
            Message message = getItem(position);
            message.showMessage(viewHolder, getContext(), message.getMessage().getMsgUniqueId());
            // The unread mark shows only for a VoiceMessage whose custom int is 0; for example, a
            // VoiceMessage with custom int 1, or any non-voice message, hides it.
            viewHolder.voiceUnRead.setVisibility(
                    (message instanceof VoiceMessage)
                            && (message.getMessage().getCustomInt() == 0) ? View.VISIBLE : View.GONE);

            // Only the duration label on the sender's side is set here, and the other side keeps
            // whatever visibility it had, which on a recycled row may come from an earlier
            // message.
            if (message.isSelf()) {
                viewHolder.rightVoiceDuration.setVisibility((message instanceof VoiceMessage) ? View
                        .VISIBLE : View.GONE);
            } else {
                viewHolder.leftVoiceDuration.setVisibility((message instanceof VoiceMessage) ?
                        View.VISIBLE : View.GONE);
            }
        }

        return view;
    }

    /**
     * Views of one row, cached for reuse; each Message subclass fills them in showMessage.
     */
    public class ViewHolder {

        public RelativeLayout leftMessage;
        public RelativeLayout rightMessage;

        public RelativeLayout leftPanel;
        public ImageView voiceUnRead;
        public TextView leftVoiceDuration;
        public TextView rightVoiceDuration;

        public RelativeLayout rightPanel;
        public ProgressBar sending;
        public ImageView error;

        public TextView sender;
        public TextView rightDesc;
        public TextView systemMessage;

        public CircleImageView leftAvatar;
        public CircleImageView rightAvatar;
    }

}
