/*
 * Records microphone audio as AMR narrowband into a temp file from FileUtil and measures its
 * length in whole seconds. startRecording must come before stopRecording; after that getFilePath
 * and getTimeInterval give the file and the duration. Failure to record is folded into
 * hasPermission and reported to the listener as false.
 */
package com.valrivio.recipe.logic.timchat.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import com.valrivio.recipe.app.AppContext;
import com.valrivio.recipe.listener.OnRecordPermissionListener;

import java.io.File;

/**
 * 录音工具，AMR 格式写入缓存文件
 */
public class RecorderUtil {

    private MediaRecorder mRecorder;
    private String mFileName;
    private long startTime;
    private long timeInterval;
    private boolean isRecording;
    /**
     * Recomputed on each startRecording and also set false when the recorder fails to start, so
     * callers can't tell the two causes apart.
     */
    private boolean hasPermission = true;
    private OnRecordPermissionListener listener;

    public void setOnRecordPermissionListener(OnRecordPermissionListener listener) {
        this.listener = listener;
    }

    /**
     * Without the record permission, or when the recorder can't start, nothing is recorded and
     * the listener hears false.
     */
    public void startRecording() {
        hasPermission = ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        File file = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
        // A missing temp file skips recording like a denied permission and reaches the listener
        // with false, but hasPermission stays true in that case.
        if (hasPermission && file != null) {
            mFileName = file.getAbsolutePath();
            mRecorder = new MediaRecorder();
            try {
                // MediaRecorder needs this order: source, format, encoder and file, then prepare
                // before start; out of order it throws and lands in the catch.
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                mRecorder.setOutputFile(mFileName);
                mRecorder.prepare();
                mRecorder.start();
                // Timing starts only once start has returned.
                startTime = System.currentTimeMillis();
                isRecording = true;
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Released so a failed start doesn't keep the recorder's resources.
                mRecorder.release();
                mRecorder = null;
                hasPermission = false;
            }
        }
        if (listener != null) {
            listener.onPermission(false);
        }
    }

    public void stopRecording() {
        // Without a started recording mRecorder is null, and a second stop is ignored.
        if (!isRecording) {
            return;
        }
        isRecording = false;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        // Integer division truncates: 2900 ms gives 2, anything under 1000 ms gives 0.
        timeInterval = (System.currentTimeMillis() - startTime) / 1000;
    }

    public String getFilePath() {
        return mFileName;
    }

    /**
     * Seconds recorded by the last finished recording.
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }
}
