/*
 * Static helpers that build and immediately show the app's dialogs. One is a confirm/cancel alert
 * that reports the pressed button to an OnDialogClickListener. Another is an update download whose
 * progress dialog is driven by OkHttpRequestor callbacks and which ends by launching the package
 * installer. The last is a one-tap full-screen ad image. The confirm and download helpers accept a
 * null listener.
 */
package com.valrivio.recipe.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.OkHttpRequestor;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DialogUtil {

    public static void showDialog(Context context, String message, OnDialogClickListener listener) {
        // The shorter variants pass fixed title and button texts to the full overload.
        showDialog(context, "提示", message, "取消", "确定", listener);
    }

    public static void showDialog(Context context, String title, String message, OnDialogClickListener listener) {
        showDialog(context, title, message, "取消", "确定", listener);
    }

    /**
     * An empty cancelText leaves only the confirm button, and the dialog cannot be dismissed
     * otherwise.
     */
    public static void showDialog(Context context, String title, String message, String cancelText,
                                  String confirmText, final OnDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the pressed positive button by its which code and hands that
                        // view to onConfirm.
                        if (listener != null) listener.onConfirm(((AlertDialog) dialog).getButton(which));
                    }
                });
        if (TextUtils.isEmpty(cancelText)) {
            // In this branch no cancel listener is set, so onCancel is never called.
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) listener.onCancel(((AlertDialog) dialog).getButton(which));
                }
            });
            // The back key or an outside tap reports a cancel with a null view, whereas the cancel
            // button passes its button.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) listener.onCancel(null);
                }
            });
        }
        builder.show();
    }

    /**
     * Downloads the update into destDir/fileName with a progress dialog, then hands the package to
     * the installer. Cancelling stops the download and calls listener.onCancel.
     */
    public static void showDownloaUpdatedDialog(final Context context, String url, String destDir, String fileName,
                                                final OnDialogClickListener listener) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("正在下载");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // Back and outside taps are ignored while downloading, so the Cancel button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Cancels the request registered in OkHttpRequestor under the tag "downloadFile",
                // then reports the cancel button to the listener.
                OkHttpRequestor.getInstance().cancleRequest("downloadFile");
                if (listener != null) listener.onCancel(dialog.getButton(which));
            }
        });
        dialog.show();
        OkHttpRequestor.getInstance().downloadFile(url, destDir, fileName, new FileCallBack(destDir, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction, scaled to the 0 to 100 range set by setMax; 0.42 gives
                // 42.
                dialog.setProgress((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // If the dialog is no longer showing, for example after Cancel, the error is
                // dropped without a toast.
                if (!dialog.isShowing()) {
                    return;
                }
                dialog.dismiss();
                Utils.showToast("下载失败");
            }

            @Override
            public void onResponse(File file, int id) {
                dialog.dismiss();
                // onConfirm gets null because no button was pressed, and it runs before the
                // installer is started.
                if (listener != null) listener.onConfirm(null);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // The flag lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Utils.showToast("安装包已下载到" + file.getAbsolutePath());
                }
            }
        });
    }

    /**
     * The home screen's full-screen ad. Showing it stores its image address under
     * "main.maskbigbang", so the same ad is not shown again; a tap opens the ad's target.
     */
    public static void showAirStoreAdDialog(final Context context, Bitmap bitmap, final AdInfoUnit unit) {
        // Without both an image and an ad unit nothing is shown and nothing is stored.
        if (bitmap == null || unit == null) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UIHelper.setAdJumpType(context, unit);
            }
        });
        dialog.setContentView(imageView);
        if (dialog.getWindow() != null) {
            // The transparent window background leaves only the image visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The write goes through TasksUtils in the background with no callback, so a failed save
        // is only logged.
        TasksUtils.saveDataToSpAsyn("main.maskbigbang", unit.getImgSrc());
    }
}
