/*
 * Runs a voice consultation with a doctor: initViewsAndEvents reads the doctor from the intent,
 * builds the engine through the overridable initMedia and joins a channel named by the user id.
 * Engine callbacks are posted to the UI thread to start the timer, pass a joined user to
 * onDoctorJoined, or end the call when the remote user leaves. endCall is the one exit for
 * hang-up, Back, EventBus events and destruction, and isEnd makes it run once.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.eventbus.EventCall;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.timchat.entity.CallMessage;
import com.valrivio.recipe.logic.timchat.entity.CallType;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 与医生语音通话。频道名为用户编号。VideoChatViewActivity 在此之上加视频
 */
public class VoiceChatViewActivity extends BaseActivity {

    /**
     * Null when the intent carries no doctor; endCall then sends no call message.
     */
    protected DoctorDeptVo doctor;
    private ImageView ivSpeaker;
    /**
     * Starts false to match setDefaultAudioRoutetoSpeakerphone(false) in initMedia.
     */
    private boolean isSpeakerOn;
    private TextView tvTime;
    private long seconds;
    /**
     * Set by the first endCall, so leaving, releasing the doctor and finishing happen once however
     * many exits fire.
     */
    private boolean isEnd;

    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
            // Pre-increment makes the first tick, a second after joining, show one second; the
            // runnable reposts itself until endCall removes it.
            tvTime.setText(Utils.getSecondsToTime(++seconds));
            tvTime.postDelayed(this, 1000);
        }
    };

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removing first keeps a repeated join callback from starting a second ticker
                    // that would count two seconds per second.
                    tvTime.removeCallbacks(timeTicker);
                    tvTime.postDelayed(timeTicker, 1000);
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onDoctorJoined(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any remote user going offline is taken as the doctor ending the call.
                    endCall(false);
                }
            });
        }
    };

    public static void start(Context context, DoctorDeptVo doctor) {
        Intent intent = new Intent(context, VoiceChatViewActivity.class);
        intent.putExtra("DoctorDeptVo", doctor);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_chat_view;
    }

    @Override
    protected void initViewsAndEvents() {
        // Needed for onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        doctor = (DoctorDeptVo) getIntent().getSerializableExtra("DoctorDeptVo");
        ((TextView) findViewById(R.id.tvName)).setText(Utils.getDoctorName(doctor));
        tvTime = (TextView) findViewById(R.id.tvTime);
        findViewById(R.id.ivHangUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall(true);
            }
        });
        // initMedia returns the engine so the subclass's video setup is in place before
        // joinChannel.
        initMedia(AgoraEngine.getInstance().initAgoraEngine(mRtcEventHandler))
                .joinChannel(UserInfo.getInstance().getUserId() + "");
    }

    /** Sets the engine up for this kind of call. */
    protected AgoraEngine initMedia(AgoraEngine engine) {
        // With no doctor, null goes in as the image along with the default face drawable.
        ImageProxy.getInstance().loadOnceOriginal(this, (CircleImageView) findViewById(R.id.ivAvatar),
                doctor == null ? null : doctor.getLogo(), R.drawable.img_doctors_face);
        ivSpeaker = (ImageView) findViewById(R.id.ivSpeaker);
        ivSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag and selected state flip together, so the icon matches the route sent to the
                // engine.
                isSpeakerOn = !isSpeakerOn;
                ivSpeaker.setSelected(isSpeakerOn);
                AgoraEngine.getInstance().setEnableSpeakerphone(isSpeakerOn);
            }
        });
        // Video off, audio on, speaker off by default, matching isSpeakerOn's initial false.
        return engine.disableVideo().enableAudio().setDefaultAudioRoutetoSpeakerphone(false);
    }

    /**
     * Called on the UI thread for each remote user that joins; a voice call needs no view for it.
     */
    protected void onDoctorJoined(int uid) {
    }

    protected int getMediaType() {
        return CallType.VOICECALL;
    }

    /**
     * Leaves the channel, releases the doctor on the server and, when the user hangs up, tells the
     * doctor with a user-cancel call message.
     */
    private void endCall(boolean byUser) {
        if (isEnd) {
            return;
        }
        isEnd = true;
        // Stops the ticker so it doesn't keep reposting after finish.
        tvTime.removeCallbacks(timeTicker);
        AgoraEngine.getInstance().leaveChannel();
        // Runs whichever side ended the call.
        UIHelper.getCancleDoctor(doctor);
        // When the doctor ended it only a toast is shown; nothing is sent back.
        if (!byUser) {
            Utils.showToast("医生已结束通话");
        } else if (doctor != null) {
            CallType callType = new CallType();
            callType.setType(CallType.USERCANCELCALL);
            callType.setMediaType(getMediaType());
            // The doctor's user number is the C2C peer; the send's result is ignored, so a failure
            // neither retries nor delays finish.
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, doctor.getUserNo() + "")
                    .sendMessage(new CallMessage(callType).getMessage(), new TIMValueCallBack<TIMMessage>() {
                        @Override
                        public void onError(int code, String desc) {
                        }

                        @Override
                        public void onSuccess(TIMMessage message) {
                        }
                    });
        }
        finish();
    }

    @Subscribe
    public void onEvent(EventCall call) {
        // Only a disconnect event ends the call; connect events and null are ignored.
        if (call != null && !call.isConnect()) {
            endCall(false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back hangs up instead of simply leaving, so the doctor gets the cancel message.
        endCall(true);
    }

    @Override
    protected void onDestroy() {
        // Covers teardown without a hang-up; endCall runs first so the channel is left and the
        // doctor released before the engine is destroyed, and after an earlier endCall the isEnd
        // guard makes it a no-op.
        endCall(true);
        AgoraEngine.getInstance().destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return "语音问诊";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }
}
