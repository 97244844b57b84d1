// Stand-in for Tencent IM SDK's TIMImage (plain fields, so it survives a Gson round trip).
package com.tencent;

import android.net.Uri;

public class TIMImage {
    private TIMImageType type;
    private String url;
    private String uuid;
    private long width;
    private long height;

    TIMImage(TIMImageType type, String url, String uuid, long width, long height) {
        this.type = type;
        this.url = url;
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    /**
     * Reads the image's bytes off the main thread and calls back on it.
     */
    public void getImage(final TIMValueCallBack<byte[]> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = null;
                try {
                    // The url is a local file URI, so this reads the local file, while the real
                    // SDK downloads the image from its server.
                    data = TIMManager.readFile(Uri.parse(url).getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final byte[] result = data;
                TIMManager.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onError(6004, "file not found: " + url);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }
}
