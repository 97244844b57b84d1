/*
 * Wraps a single Agora RtcEngine for the whole app behind a lazily created singleton with
 * chainable calls. initAgoraEngine must be called first; it builds the engine from the app id
 * string resource and the caller's event handler. Every other wrapper method except getRtcEngine
 * does nothing while the engine is null and returns this, so calls made before init or after
 * destroy are silently skipped. destroy releases the SDK engine and clears the reference, so
 * initAgoraEngine is needed again before further use.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valrivio.recipe.R;
import com.valrivio.recipe.app.AppContext;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class AgoraEngine {

    private RtcEngine mRtcEngine;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AgoraEngine instance = null;

    /**
     * Double-checked locking. The null test outside the lock skips synchronization once the
     * instance exists, and the test inside the lock stops two threads from both creating one.
     */
    public static AgoraEngine getInstance(){
        if(instance == null){
            synchronized (AgoraEngine.class){
                if(instance == null){
                    instance = new AgoraEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Each call stores whatever RtcEngine.create returns, replacing any earlier reference. A
     * failure is rethrown as an unchecked exception whose message holds the full stack trace.
     */
    public AgoraEngine initAgoraEngine(IRtcEngineEventHandler iRtcEngineEventHandler){
        try {
            mRtcEngine = RtcEngine.create(AppContext.getContext(), AppContext.getContext().getString(R.string.agora_app_id), iRtcEngineEventHandler);
            return this;
        } catch (Exception e) {
            throw new RuntimeException("请检查Agora SDK配置\n" + Log.getStackTraceString(e));
        }
    }

    public AgoraEngine joinChannel(String channelName){
        if(mRtcEngine != null){
            // Joins with a null token, null extra info and uid 0.
            mRtcEngine.joinChannel(null, channelName, null, 0);
        }
        return this;
    }

    public AgoraEngine leaveChannel(){
        if(mRtcEngine != null){
            mRtcEngine.leaveChannel();
        }
        return this;
    }

    /**
     * RtcEngine.destroy is static and runs even if init was never called. Clearing the field
     * afterwards makes every later wrapper call a no-op.
     */
    public void destroy(){
        RtcEngine.destroy();
        mRtcEngine = null;
    }

    public RtcEngine getRtcEngine(){
        return mRtcEngine;
    }

    public AgoraEngine enableAudio(){
        if(mRtcEngine != null){
            mRtcEngine.enableAudio();
        }
        return this;
    }

    public AgoraEngine setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker){
        if(mRtcEngine != null){
            mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }
        return this;
    }

    public AgoraEngine setEnableSpeakerphone(boolean enable){
        if(mRtcEngine != null){
            mRtcEngine.setEnableSpeakerphone(enable);
        }
        return this;
    }

    public AgoraEngine disableVideo(){
        if(mRtcEngine != null){
            mRtcEngine.disableVideo();
        }
        return this;
    }

    public AgoraEngine enableVideo(){
        if(mRtcEngine != null){
            mRtcEngine.enableVideo();
            // Turning video on also fixes the profile at 360P. The false argument keeps width and
            // height unswapped.
            mRtcEngine.setVideoProfile(Constants.VIDEO_PROFILE_360P, false);
        }
        return this;
    }

    public AgoraEngine setupLocalVideo(Context context, FrameLayout flVideo){
        if(mRtcEngine != null){
            SurfaceView surface = RtcEngine.CreateRendererView(context);
            // The local preview surface is put at the top of the z-order and marked as a media
            // overlay, so it draws above other SurfaceViews in the window.
            surface.setZOrderOnTop(true);
            surface.setZOrderMediaOverlay(true);
            flVideo.addView(surface);
            // The surface is added to the container before it is bound. uid 0 in the canvas refers
            // to the local user.
            mRtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        }
        return this;
    }

    @Deprecated
    public AgoraEngine setupRemoteVideo(Context context, FrameLayout flVideo, int uid){
        if(mRtcEngine != null){
            SurfaceView surface = RtcEngine.CreateRendererView(context);
            flVideo.addView(surface);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            // The surface is tagged with the remote uid so the view for a given user can be found
            // in the container later.
            surface.setTag(uid);
        }
        return this;
    }

    public AgoraEngine switchCamera(){
        if(mRtcEngine != null){
            mRtcEngine.switchCamera();
        }
        return this;
    }

    /**
     * "Close" here means muting the outgoing local video stream; passing false starts sending
     * again.
     */
    public AgoraEngine closeLocalVideo(boolean mute){
        if(mRtcEngine != null){
            mRtcEngine.muteLocalVideoStream(mute);
        }
        return this;
    }

    /**
     * Mutes or unmutes every remote video stream at once rather than one user's stream.
     */
    public AgoraEngine closeRemoteVideo(boolean mute){
        if(mRtcEngine != null){
            mRtcEngine.muteAllRemoteVideoStreams(mute);
        }
        return this;
    }

}
