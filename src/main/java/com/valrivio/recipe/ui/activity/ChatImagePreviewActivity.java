/*
 * Shows an image picked for a chat before it is sent, then returns its path and the state of the
 * "original" checkbox to the caller. initViewsAndEvents reads the "path" extra and calls
 * showImage. showImage either shows the file directly or, when the file is over 2 MB, runs
 * FileUtil.compressPhoto in the background first. showImageFile decodes a downsampled bitmap,
 * scales it to the screen and rotates it by its EXIF orientation. Because showImageFile overwrites
 * the shared path field, the send menu returns the file actually displayed, which may be the
 * compressed result.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralrelia.common.tasks.BackgroundWork;
import com.ralrelia.common.tasks.Completion;
import com.ralrelia.common.tasks.Tasks;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.utils.FileUtil;
import com.valrivio.recipe.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 聊天图片预览
 */
public class ChatImagePreviewActivity extends BaseActivity {

    private String path;
    /**
     * Lets the user choose the original image; its label is rewritten with the file size in
     * showImageFile, and it is unticked when compression fails.
     */
    private CheckBox isOri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initViewsAndEvents() {
        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        isOri = (CheckBox) findViewById(R.id.isOri);

        showImage();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "预览";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected String getMenuText() {
        return "发送";
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // Returns the current path, which showImageFile may have replaced, together with
                // the checkbox state, then closes.
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("isOri", isOri.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        };
    }

    private void showImage() {
        // An empty path leaves the screen open with nothing shown and the menu still able to
        // return "".
        if (path.equals("")) {
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            finish();
        } else {
            // The threshold is 2 MB, or 2,097,152 bytes, and the same figure is passed to
            // compressPhoto; for example, a 3 MB photo takes the background branch while a 1 MB
            // photo is shown at once.
            if (file.length() > 1024 * 1024 * 2) {
                showWaitDialog();
                Tasks.executeInBackground(this, new BackgroundWork<File>() {
                    @Override
                    public File doInBackground() throws Exception {
                        return FileUtil.compressPhoto(path, 1024 * 1024 * 2);
                    }
                }, new Completion<File>() {
                    @Override
                    public void onSuccess(Context context, File result) {
                        dismissWaitDialog();
                        showImageFile(result);
                    }

                    @Override
                    public void onError(Context context, Exception e) {
                        // If compression fails, the uncompressed file is shown and the original
                        // option is unticked.
                        dismissWaitDialog();
                        isOri.setChecked(false);
                        showImageFile(file);
                    }
                });
            } else {
                showImageFile(file);
            }
        }
    }

    private void showImageFile(File file) {
        // Rewriting path here is what makes the send result refer to the displayed file.
        path = file.getPath();
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,ops);
        // The screen closes only when the file is empty and no width could be read.
        if (file.length() == 0 && ops.outWidth == 0) {
            finish();
        } else {
            // 获取图片原大小
            long srcLen = file.length();
            // With no length, a size is estimated as pixel count divided by 3; for example,
            // 1200×900 gives 360,000 bytes for the label.
            if (srcLen == 0)
                srcLen = ops.outWidth * ops.outHeight / 3;
            int src_w = ops.outWidth;
            int src_h = ops.outHeight;

            // 获取屏幕尺寸
            int des_w = 0, des_h = 0;
            // Landscape images fit the screen width and others, squares included, fit the screen
            // height. For example, 4000×3000 on a 1080-wide screen gives 1080×810.
            if (src_w > src_h) {
                des_w = getWindowManager().getDefaultDisplay().getWidth();
                des_h = des_w * src_h / src_w;
            } else {
                des_h = getWindowManager().getDefaultDisplay().getHeight();
                des_w = des_h * src_w / src_h;
            }
            // 计算缩放
            int size = 1; // 缩放大小
            // The sample size doubles while both half-dimensions divided by it exceed the target.
            // For 4000×3000 into 1080×810 the loop starts at ddr 1500 and kkr 2000; size becomes
            // 2, then 750 > 810 fails, so it decodes at 2000×1500.
            if (src_h > des_h || src_w > des_w) {
                int ddr = src_h / 2;
                int kkr = src_w / 2;
                while ((ddr / size) > des_h && (kkr / size) > des_w) {
                    size *= 2;
                }
            }
            // 更新checkbox text
            isOri.setText(getString(R.string.chat_image_preview_ori) + "(" + getFileSize(srcLen) + ")");

            // 按比例显示
            try {
                // 应用缩放
                ops.inSampleSize = size;
                ops.inJustDecodeBounds = false;
                // The scale maps the sampled size onto the target, so in the example sx =
                // 1080/2000 and sy = 810/1500, both 0.54.
                float sx = (float) des_w / (src_w / size);
                float sy = (float) des_h / (src_h / size);
                Matrix matrix = new Matrix();
                matrix.postScale(sx, sy);

                Bitmap bitmap = BitmapFactory.decodeFile(path,ops);
                // If decoding fails, a toast is shown and the screen stays open without an image.
                if (bitmap == null) {
                    Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
                    return;
                }
                ExifInterface exifInterface = new ExifInterface(path);
                // 图片状态
                switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL)) {
                    // Only the three rotation tags are handled; other orientation values leave the
                    // image unrotated. Each rotation is applied after the scale.
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.postRotate(90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.postRotate(180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.postRotate(270);
                        break;
                }

                ImageView preview = (ImageView) findViewById(R.id.image);
                // Scaling and rotation are applied together in one filtered copy of the sampled
                // bitmap.
                Bitmap ori = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                preview.setImageBitmap(ori);
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Formats a byte count with two decimals and a unit. For example, 1536 gives "1.50K" and
     * 3,145,728 gives "3.00M"; 0 gives "0B", and the pattern prints a value below 1 as ".50".
     */
    private String getFileSize(long size) {
        String result = "";
        DecimalFormat df = new DecimalFormat("#.00");
        if (size != 0) {
            if (size < 1024) {
                result = df.format((double) size) + "B";
            } else if (size < 1024 * 1024) {
                result = df.format((double) size / 1024) + "K";
            } else if (size < 1024 * 1024 * 1024) {
                result = df.format((double) size / (1024 * 1024)) + "M";
            } else {
                result = df.format((double) size / (1024 * 1024 * 1024)) + "G";
            }
        } else {
            result = "0B";
        }
        return result;
    }
}
