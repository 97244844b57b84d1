package com.valrivio.recipe.ui.activity.recipe;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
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
import com.valrivio.recipe.utils.Utils;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * 与医生视频通话。频道名为用户编号
 */
public class VideoChatViewActivity extends BaseActivity {

    private DoctorDeptVo doctor;
    private FrameLayout flRemoteVideo;
    private TextView tvTime;
    private long seconds;
    private boolean isEnd;

    private final Runnable timeTicker = new Runnable() {
        @Override
        public void run() {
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
                    setupRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    endCall(false);
                }
            });
        }
    };

    public static void start(Context context, DoctorDeptVo doctor) {
        Intent intent = new Intent(context, VideoChatViewActivity.class);
        intent.putExtra("DoctorDeptVo", doctor);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_chat_view;
    }

    @Override
    protected void initViewsAndEvents() {
        EventBus.getDefault().register(this);
        doctor = (DoctorDeptVo) getIntent().getSerializableExtra("DoctorDeptVo");
        ((TextView) findViewById(R.id.tvName)).setText(Utils.getDoctorName(doctor));
        tvTime = (TextView) findViewById(R.id.tvTime);
        flRemoteVideo = (FrameLayout) findViewById(R.id.flRemoteVideo);
        findViewById(R.id.ivHangUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCall(true);
            }
        });
        findViewById(R.id.ivSwitchCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgoraEngine.getInstance().switchCamera();
            }
        });
        AgoraEngine.getInstance().initAgoraEngine(mRtcEventHandler).enableVideo()
                .setupLocalVideo(this, (FrameLayout) findViewById(R.id.flLocalVideo))
                .joinChannel(UserInfo.getInstance().getUserId() + "");
    }

    private void setupRemoteVideo(int uid) {
        if (AgoraEngine.getInstance().getRtcEngine() == null || flRemoteVideo.getChildCount() > 0) {
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(this);
        flRemoteVideo.addView(surface);
        AgoraEngine.getInstance().getRtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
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
        tvTime.removeCallbacks(timeTicker);
        AgoraEngine.getInstance().leaveChannel();
        UIHelper.getCancleDoctor(doctor);
        if (!byUser) {
            Utils.showToast("医生已结束通话");
        } else if (doctor != null) {
            CallType callType = new CallType();
            callType.setType(CallType.USERCANCELCALL);
            callType.setMediaType(CallType.VIDEOCALL);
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
        if (call != null && !call.isConnect()) {
            endCall(false);
        }
    }

    @Override
    public void onBackPressed() {
        endCall(true);
    }

    @Override
    protected void onDestroy() {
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
        return "视频问诊";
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
