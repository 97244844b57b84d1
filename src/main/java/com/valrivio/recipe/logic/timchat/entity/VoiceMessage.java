/*
 * Wraps a sound message for the chat list, built either from a received message or from a local
 * recording's path and duration. It renders the message as a tappable bubble whose width grows
 * with the clip length. While rendering, it asks the shared MediaManager which message id is
 * playing, so a rebuilt row either resumes its frame animation or shows the first frame. A tap
 * marks the message read, hides the unread marker and fetches the audio through VoiceUtil. It then
 * hands the resulting location, id and animation to MediaManager, which starts the clip or stops
 * it.
 */
package com.valrivio.recipe.logic.timchat.entity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.logic.timchat.adapter.ChatAdapter;
import com.valrivio.recipe.logic.timchat.utils.MediaManager;
import com.valrivio.recipe.logic.timchat.utils.VoiceUtil;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

public class VoiceMessage extends Message {

    /**
     * Base bubble width in dp, also used as the upper limit on the duration value that lengthens
     * the bubble.
     */
    private static final int MIN_WIDTH_DP = 60;

    /**
     * Extra dp of bubble width added per unit of duration.
     */
    private static final int SECOND_LENGTH = 2;
    private static final String TAG = "VoiceMessage";

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing message holding one sound element with the recording's path and duration,
     * marked unread through the custom int.
     */
    public VoiceMessage(long duration, String voicePath) {
        message = new TIMMessage();
        TIMSoundElem soundElem = new TIMSoundElem();
        soundElem.setPath(voicePath);
        soundElem.setDuration(duration);
        message.addElement(soundElem);
        message.setCustomInt(0);//1代表已读，0代表未读
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, long msgId) {
        //重置信息显示区域
        long duration = ((TIMSoundElem) message.getElement(0)).getDuration();
        // Clamping stops the bubble growing: a duration of 10 gives 60 + 10 * 2 = 80 dp, while 90
        // is clamped to 60 and gives 180 dp. The clamped value is also the number shown as text.
        duration = duration > MIN_WIDTH_DP ? MIN_WIDTH_DP : duration;
        LinearLayout layout = new LinearLayout(AppContext.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setMinimumWidth(ScreenUtils.dip2pix(context, MIN_WIDTH_DP + duration * SECOND_LENGTH));
        final ImageView image = new ImageView(AppContext.getContext());
        image.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
        // The background is cast to AnimationDrawable, so both voice drawables must be animation
        // resources.
        final AnimationDrawable frameAnimatio = (AnimationDrawable) image.getBackground();
        KLog.i("msgId = " + msgId + "      getMsgId = " + MediaManager.getInstance().getMsgId());
        // Views are rebuilt on every bind, so the playing message's new drawable is started and
        // registered with MediaManager, letting a later stop or completion reset the icon that is
        // actually on screen.
        if (msgId == MediaManager.getInstance().getMsgId()) {//还原动画效果
            frameAnimatio.start();
            MediaManager.getInstance().setFrameAnimatio(frameAnimatio);
        } else {
            // Any other message shows the first frame, still.
            frameAnimatio.selectDrawable(0);
            frameAnimatio.stop();
        }
        int imgH = ScreenUtils.dip2pix(context, 18.0F);
        int imgW = ScreenUtils.dip2pix(context, 14.0F);
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(imgW, imgH);

        String strDuration = duration + "\u2033";
        if (message.isSelf()) {
            layout.setGravity(Gravity.RIGHT);
            viewHolder.rightVoiceDuration.setText(strDuration);
            image.setLayoutParams(imageLayout);
            layout.addView(image);
        } else {
            layout.setGravity(Gravity.LEFT);
            viewHolder.leftVoiceDuration.setText(strDuration);
            image.setLayoutParams(imageLayout);
            layout.addView(image);
        }

        // Old bubble content is removed first so a reused holder doesn't keep views from a
        // previous message.
        clearView(viewHolder);
        getBubbleView(viewHolder, false).addView(layout);

        getBubbleView(viewHolder, false).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message is marked read and the marker hidden at tap time, before the
                // download result is known.
                message.setCustomInt(1);//设置已读
                viewHolder.voiceUnRead.setVisibility(View.GONE);
                VoiceUtil.downloadVoiceMsg(message, new Callback<String>() {
                    @Override
                    public void onCallback(String url) {
                        // A null location means there is nothing to play, so the tap ends here.
                        if (url != null) {
                            MediaManager.getInstance().playSound(url, msgId, frameAnimatio);
                        }
                    }
                });
            }
        });
        showStatus(viewHolder);
    }

    @Override
    public void save() {

    }

    @Override
    public String getSummary() {
        // Conversation lists show a fixed voice label, not any content of the clip.
        return AppContext.getContext().getString(R.string.summary_voice);
    }

}
