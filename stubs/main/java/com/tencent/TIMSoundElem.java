// Stand-in for Tencent IM SDK's TIMSoundElem.
package com.tencent;

import java.io.FileOutputStream;
import java.util.UUID;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;
    private String uuid = UUID.randomUUID().toString();

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Seconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Downloads the sound into the file dest off the main thread and calls back on it.
     */
    public void getSoundToFile(final String dest, final TIMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // This copies the local recording at path to dest, while the real SDK
                    // downloads the sound from its server.
                    byte[] data = TIMManager.readFile(path);
                    FileOutputStream out = new FileOutputStream(dest);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean success = ok;
                TIMManager.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess();
                        } else {
                            callback.onError(6004, "sound download failed");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
