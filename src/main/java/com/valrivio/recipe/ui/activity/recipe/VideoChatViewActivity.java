/*
 * Extends the voice consultation with camera controls and video views: it swaps the layout, wires
 * switch-camera and local-video toggles, turns video on with a local preview, and attaches the
 * doctor's stream when a remote user joins. The base class runs the call and uses getMediaType in
 * the hang-up message.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.logic.timchat.entity.CallType;

/**
 * 与医生视频通话。频道名为用户编号
 */
public class VideoChatViewActivity extends VoiceChatViewActivity {

    public static void start(Context context, DoctorDeptVo doctor) {
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        // Same extra key that VoiceChatViewActivity reads in initViewsAndEvents.
        intent.putExtra("DoctorDeptVo", doctor);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    protected AgoraEngine initMedia(AgoraEngine engine) {
        findViewById(R.id.ivSwitchCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgoraEngine.getInstance().switchCamera();
            }
        });
        final ImageView ivCloseVideo = (ImageView) findViewById(R.id.ivCloseVideo);
        ivCloseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state is the source of truth: selected means local video
                // closed, and the new state goes straight to the engine.
                ivCloseVideo.setSelected(!ivCloseVideo.isSelected());
                AgoraEngine.getInstance().closeLocalVideo(ivCloseVideo.isSelected());
            }
        });
        // super.initMedia isn't called, so the voice screen's avatar and speaker button setup is
        // skipped; the engine gets video with the local preview in flLocalVideo.
        return engine.enableVideo().setupLocalVideo(this, (FrameLayout) findViewById(R.id.flLocalVideo));
    }

    @Override
    protected void onDoctorJoined(int uid) {
        FrameLayout flRemoteVideo = (FrameLayout) findViewById(R.id.flRemoteVideo);
        // Only the first remote user gets a view; later joins find a child already there and are
        // ignored.
        if (flRemoteVideo.getChildCount() == 0) {
            AgoraEngine.getInstance().setupRemoteVideo(this, flRemoteVideo, uid);
        }
    }

    @Override
    protected int getMediaType() {
        // Goes into the user-cancel call message so the doctor sees which kind of call ended.
        return CallType.VIDEOCALL;
    }

    @Override
    protected String getTitleName() {
        return "视频问诊";
    }
}
