// Stand-in for Tencent IM SDK's TIMImageElem (plain fields, so it survives a Gson round trip).
package com.tencent;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class TIMImageElem extends TIMElem {
    private static final int THUMB_SIZE = 198;

    private String path;
    // 0 original, 1 compressed
    private int level = 1;
    private ArrayList<TIMImage> imageList = new ArrayList<>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    /**
     * Publishes the local file as a thumbnail (longest side at most 198 px) and an original.
     */
    void upload() {
        if (!imageList.isEmpty() || path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        long width = Math.max(options.outWidth, 1);
        long height = Math.max(options.outHeight, 1);
        double scale = Math.min(1.0, (double) THUMB_SIZE / Math.max(width, height));
        // Both entries point at the same local file rather than a server copy as in the real SDK;
        // the thumb only reports scaled dimensions.
        String url = Uri.fromFile(new File(path)).toString();
        String uuid = UUID.randomUUID().toString();
        imageList.add(new TIMImage(TIMImageType.Thumb, url, uuid + "_thumb", Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale))));
        imageList.add(new TIMImage(TIMImageType.Original, url, uuid, width, height));
    }
}
