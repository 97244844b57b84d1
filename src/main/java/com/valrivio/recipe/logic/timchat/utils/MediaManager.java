/*
 * Plays voice clips one at a time through a single lazily created MediaPlayer, and tracks which
 * message id is playing and which frame animation shows it. A playSound call with the id already
 * playing stops playback. A new id stops the previous clip and shows the first frame of its
 * animation before loading the new source. An id of 0 means idle, and completion, errors, load
 * failures and release all return to it. Views read getMsgId and call setFrameAnimatio to attach a
 * rebuilt animation to the clip that is playing.
 */
package com.valrivio.recipe.logic.timchat.utils;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.utils.Utils;

public class MediaManager {
    private MediaPlayer mMediaPlayer;
    private AnimationDrawable mAnimaDrawable;
    private long mMsgId = 0;

    public void setFrameAnimatio(AnimationDrawable animationDrawable) {
        mAnimaDrawable = animationDrawable;
    }

    public long getMsgId() {
        return mMsgId;
    }

    private static volatile MediaManager instance = null;

    /**
     * Double-checked locking on the class; the volatile field keeps other threads from seeing a
     * partly built instance.
     */
    public static MediaManager getInstance() {
        if (instance == null) {
            synchronized (MediaManager.class) {
                if (instance == null) {
                    instance = new MediaManager();
                }
            }
        }
        return instance;
    }

    public void playSound(String url, final long msgId, final AnimationDrawable animDrawable) {
        // The player and its error listener are created once; later calls reset the existing
        // player so it accepts a new data source.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                    // Returning false lets MediaPlayer go on to call its completion listener after
                    // this cleanup.
                    mMediaPlayer.reset();
                    mMsgId = 0;
                    if (mAnimaDrawable != null) {
                        mAnimaDrawable.selectDrawable(0);
                        mAnimaDrawable.stop();
                        mAnimaDrawable = null;
                    }
                    Utils.showToast("数据已经损坏");
                    return false;
                }
            });
        } else {
            mMediaPlayer.reset();
        }
        // Passing the id that is already playing stops it.
        if (msgId == mMsgId) {
            mMsgId = 0;
            if (mAnimaDrawable != null) {
                mAnimaDrawable.selectDrawable(0);
                mAnimaDrawable.stop();
            }
            stop();
        } else {
            // The new id and animation are recorded before loading, so error and completion
            // callbacks reset the right icon.
            animDrawable.start();
            if (mMsgId != 0) {
                if (mAnimaDrawable != null) {
                    mAnimaDrawable.selectDrawable(0);
                    mAnimaDrawable.stop();
                }
                stop();
            }
            mMsgId = msgId;
            mAnimaDrawable = animDrawable;
            try {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Resets both this call's animation and whatever mAnimaDrawable holds, which may
                // be a rebuilt drawable set later through setFrameAnimatio.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        mMsgId = 0;
                        animDrawable.selectDrawable(0);
                        animDrawable.stop();
                        if (mAnimaDrawable != null) {
                            mAnimaDrawable.selectDrawable(0);
                            mAnimaDrawable.stop();
                            mAnimaDrawable = null;
                        }
                    }
                });
                mMediaPlayer.setDataSource(url);
                // prepare is synchronous, so the calling thread waits until the source is ready or
                // fails.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (Exception e) {
                mMsgId = 0;
                animDrawable.selectDrawable(0);
                animDrawable.stop();
                Utils.showToast("数据已经损坏");
                e.printStackTrace();
            }
        }
    }

    public long getDuration(String url) {
        // Opens a separate player only to read the length, in milliseconds, and releases it at
        // once; returns 0 if the source can't be opened.
        MediaPlayer player = MediaPlayer.create(AppContext.getContext(), Uri.parse(url));
        if (player == null) {
            return 0;
        }
        long duration = player.getDuration();
        player.release();
        return duration;
    }

    public void stop() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Returns to the idle state but keeps the player object for reuse.
     */
    public void release() {
        mMsgId = 0;
        if (mAnimaDrawable != null) {
            mAnimaDrawable.selectDrawable(0);
            mAnimaDrawable.stop();
            mAnimaDrawable = null;
        }
        stop();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }
}
