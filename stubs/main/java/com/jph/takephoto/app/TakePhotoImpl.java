// Stand-in for TakePhoto 2.0 (not served): system camera/album intents, then centre crop and compression into the output file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    private static final int PICK_FROM_CAMERA = 0x3001;
    private static final int PICK_FROM_ALBUM = 0x3002;

    private final Activity mActivity;
    private final TakeResultListener mListener;
    private Uri mOutPutUri;
    private CropOptions mCropOptions;
    private CompressConfig mCompressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startForResult(intent, PICK_FROM_ALBUM);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        mOutPutUri = outPutUri;
        mCropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        startForResult(intent, PICK_FROM_CAMERA);
    }

    @Override
    public TakePhoto onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // showCompressDialog is ignored here, whereas the library shows a progress dialog while it
        // compresses.
        mCompressConfig = config;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOutPutUri = savedInstanceState.getParcelable("outPutUri");
            mCropOptions = (CropOptions) savedInstanceState.getSerializable("cropOptions");
            mCompressConfig = (CompressConfig) savedInstanceState.getSerializable("compressConfig");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("outPutUri", mOutPutUri);
        outState.putSerializable("cropOptions", mCropOptions);
        outState.putSerializable("compressConfig", mCompressConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAMERA && requestCode != PICK_FROM_ALBUM) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.takeCancel();
            return;
        }
        File file = new File(mOutPutUri.getPath());
        try {
            if (requestCode == PICK_FROM_ALBUM) {
                if (data == null || data.getData() == null) {
                    mListener.takeFail("no picture chosen");
                    return;
                }
                try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
            // Crops straight to the centred aspect ratio with no crop screen, unlike the library,
            // which hands the picture to a crop activity for the user to choose the area.
            process(file);
            mListener.takeSuccess(file.getPath());
        } catch (IOException e) {
            mListener.takeFail(e.getMessage());
        }
    }

    private void startForResult(Intent intent, int requestCode) {
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            mListener.takeFail(e.getMessage());
        }
    }

    // Crops the picture to the aspect ratio around its centre, scales it to maxPixel and lowers the
    // JPEG quality until it fits maxSize.
    private void process(File file) throws IOException {
        if (mCropOptions == null && mCompressConfig == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (mCropOptions != null && mCropOptions.getAspectX() > 0 && mCropOptions.getAspectY() > 0) {
            int cropW = Math.min(w, h * mCropOptions.getAspectX() / mCropOptions.getAspectY());
            int cropH = cropW * mCropOptions.getAspectY() / mCropOptions.getAspectX();
            bitmap = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            w = cropW;
            h = cropH;
        }
        int maxPixel = mCompressConfig != null ? mCompressConfig.getMaxPixel() : 0;
        if (maxPixel > 0 && Math.max(w, h) > maxPixel) {
            float scale = (float) maxPixel / Math.max(w, h);
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        int maxSize = mCompressConfig != null ? mCompressConfig.getMaxSize() : 0;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (maxSize > 0 && bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        }
    }
}
