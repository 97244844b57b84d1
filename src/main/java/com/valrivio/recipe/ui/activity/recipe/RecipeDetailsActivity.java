/*
 * Shows one prescription's image and offers to save it or share it. start passes a
 * PrescriptionListVo as a serializable extra, and initViewsAndEvents reads it back and loads its
 * picture. Once the image arrives, a non-overdue prescription shows its action buttons and an
 * overdue one shows a badge instead. saveRecipe downloads the image into SAVE_DIR and asks the
 * media scanner to index the file. shareRecipe passes the image URL to a share helper created on
 * first use.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.OkHttpRequestor;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.valrivio.recipe.utils.Utils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class RecipeDetailsActivity extends BaseActivity {
    @ViewInject(R.id.ivRecipe)
    ImageView ivRecipe;
    @ViewInject(R.id.llRecipeButton)
    LinearLayout llRecipeButton;
    @ViewInject(R.id.ivRecipeOverDue)
    ImageView ivRecipeOverDue;
    /**
     * Null when the intent carries no prescription. Loading, saving and sharing each check for
     * null first.
     */
    PrescriptionListVo preVo;
    UmengShare umengShare;
    /**
     * Directory for downloaded prescription images. The same value is given both to the download
     * call and to FileCallBack.
     */
    public static final String SAVE_DIR = "sdcard/Example/Recipe";

    /**
     * The extra key must match the one read in initViewsAndEvents, and putExtra with this type
     * requires the object to be Serializable.
     */
    public static void start(Context context, PrescriptionListVo preVo) {
        Intent intent = new Intent(context, RecipeDetailsActivity.class);
        intent.putExtra("PrescriptionListVo", preVo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_details;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "处方详情";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        preVo = (PrescriptionListVo) getIntent().getSerializableExtra("PrescriptionListVo");
        if (preVo != null) {
            showWaitDialog();
            ImageProxy.getInstance().loadCallBack(mContext, preVo.getPictureUrl(), new Callback<Bitmap>() {
                @Override
                public void onCallback(Bitmap bitmap) {
                    dismissWaitDialog();
                    ivRecipe.setImageBitmap(bitmap);
                    // Visibility is set only inside the image callback, so until the picture
                    // loads, the buttons and badge keep their layout defaults.
                    llRecipeButton.setVisibility(preVo.getOverdue() == 1 ? View.GONE : View.VISIBLE);
                    ivRecipeOverDue.setVisibility(preVo.getOverdue() == 1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    public void saveRecipe(View view) {
        if (preVo != null) {
            // The file name depends only on the prescription id. For id 42 it is 处方单42.jpg, so
            // saving the same prescription again reuses that name.
            final String name = "处方单" + preVo.getId() + ".jpg";
            showWaitDialog();
            OkHttpRequestor.getInstance().downloadFile(Utils.checkUrl(preVo.getPictureUrl()), SAVE_DIR, name, new FileCallBack(SAVE_DIR, name) {

                @Override
                public void onBefore(Request request, int id) {
                    // Forwards to the base class without adding anything. inProgress is left
                    // empty, so no progress is shown beyond the wait dialog.
                    super.onBefore(request, id);
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both callbacks dismiss the wait dialog opened before the download.
                    dismissWaitDialog();
                    Utils.showToast("下载失败");
                }

                @Override
                public void onResponse(File response, int id) {
                    dismissWaitDialog();
                    Utils.showToast("已保存到相册");
                    // Asks the media scanner to index the new file so it appears among the
                    // device's media.
                    sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(response)));
                }
            });
        }
    }

    public void shareRecipe(View view) {
        if (preVo != null) {
            String imgUrl = Utils.checkUrl(preVo.getPictureUrl());
            // The share helper is created on the first share and reused afterwards.
            if (umengShare == null) {
                umengShare = new UmengShare(this);
            }
            // The first argument is empty and the title is fixed. The URL comes from the same
            // checkUrl call that saveRecipe uses.
            umengShare.shareContent("","示例医疗机构处方笺",imgUrl);
            umengShare.showQrCode(imgUrl,"扫一扫打开处方");
        }
    }

    /**
     * Writes the bitmap to path as a JPEG at quality 100. IO errors are only printed, the stream
     * is closed in finally, and the File is returned whether or not the write succeeded.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
