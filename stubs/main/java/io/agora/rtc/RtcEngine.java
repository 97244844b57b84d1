// Stand-in for Agora RTC 2.x (not served): a local engine that joins and leaves channels; no media is sent.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {

    private static RtcEngine sInstance;
    /** channel -> uids of the other phones in it */
    private static final Map<String, List<Integer>> sRemotes = new HashMap<>();

    private final IRtcEngineEventHandler mHandler;
    private String mChannel;
    private long mJoinTime;
    private boolean mAudioEnabled;
    private boolean mVideoEnabled;
    private int mVideoProfile;
    private boolean mSpeakerphone;
    private boolean mFrontCamera = true;
    private boolean mLocalVideoMuted;
    private boolean mRemoteVideoMuted;
    private VideoCanvas mLocalCanvas;
    private VideoCanvas mRemoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is empty");
        }
        sInstance = new RtcEngine(handler);
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Agora's engine reports a join later, from its own callback thread. This stub instead calls
     * onJoinChannelSuccess synchronously inside joinChannel, before it returns 0. It then calls
     * onUserJoined for each uid already recorded for the channel, also synchronously.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -2;
        }
        int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        mChannel = channelName;
        mJoinTime = SystemClock.elapsedRealtime();
        if (mHandler != null) {
            mHandler.onJoinChannelSuccess(channelName, uid, 0);
            for (int remote : remotes(channelName)) {
                mHandler.onUserJoined(remote, 0);
            }
        }
        return 0;
    }

    /** Another phone (the doctor's) joins a channel; the engine in that channel hears of it. */
    public static synchronized void remoteJoin(String channel, int uid) {
        // Agora's RtcEngine has no remoteJoin or remoteLeave. There, these events come from the
        // network rather than from a static call.
        remotes(channel).add(uid);
        if (sInstance != null && channel.equals(sInstance.mChannel) && sInstance.mHandler != null) {
            sInstance.mHandler.onUserJoined(uid, 0);
        }
    }

    /** Another phone leaves a channel (reason 0: it quit). */
    public static synchronized void remoteLeave(String channel, int uid) {
        remotes(channel).remove((Integer) uid);
        if (sInstance != null && channel.equals(sInstance.mChannel) && sInstance.mHandler != null) {
            sInstance.mHandler.onUserOffline(uid, 0);
        }
    }

    private static List<Integer> remotes(String channel) {
        List<Integer> uids = sRemotes.get(channel);
        if (uids == null) {
            uids = new ArrayList<>();
            sRemotes.put(channel, uids);
        }
        return uids;
    }

    public int leaveChannel() {
        if (mChannel != null) {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinTime) / 1000);
            mChannel = null;
            if (mHandler != null) {
                mHandler.onLeaveChannel(stats);
            }
        }
        return 0;
    }

    public int enableAudio() {
        mAudioEnabled = true;
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        mSpeakerphone = defaultToSpeaker;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        mSpeakerphone = enabled;
        return 0;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        mVideoProfile = profile;
        return 0;
    }

    /**
     * Agora draws the video stream into the canvas's view. This stub only keeps the canvas, so the
     * view shows nothing.
     */
    public int setupLocalVideo(VideoCanvas local) {
        mLocalCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        mRemoteCanvas = remote;
        return 0;
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        mRemoteVideoMuted = muted;
        return 0;
    }
}
