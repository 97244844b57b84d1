/*
 * Shows a bottom-sheet share dialog and sends the chosen share through UmengShareConfig. A
 * shareContent overload first stores the payload in the config, then opens the dialog. showDialog
 * inflates the custom layout, routes the four buttons to onClick, and binds the QR-code views. A
 * click either runs a platform share through startShare, copies the remembered target URL, or
 * closes the dialog. Every callback from the shared UMShareListener dismisses the dialog, so it
 * closes whether the share starts, finishes, fails or is cancelled.
 */
package com.valrivio.recipe.ui.views.umengshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.SystemUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.utils.QrCodeUtils;
import com.valrivio.recipe.utils.Utils;
import com.google.zxing.WriterException;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Umeng Share 管理类
 *
 */

public class UmengShare implements View.OnClickListener {

    private Activity mContext;
    private UmengShareConfig umShareConfig;
    private String mTargetUrl;
    private RelativeLayout rlQrCode;
    private ImageView ivQrCode;
    private TextView tvQrCodeString;
    private AlertDialog dlg;
    /**
     * This one listener is passed to the config and attached to every ShareAction it builds, so
     * all four outcomes close the dialog in the same way.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            dismissDialog();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            dismissDialog();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            dismissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            dismissDialog();
        }

    };

    public UmengShare(Activity host) {
        mContext = host;
        // The config keeps a reference to shareListener, which is already initialised because
        // field initialisers run before the constructor body.
        this.umShareConfig = new UmengShareConfig(host, shareListener);
        // One dialog is created for each instance and reused on every share; touching outside it
        // or pressing back closes it.
        this.dlg = new AlertDialog.Builder(host).create();
        this.dlg.setCanceledOnTouchOutside(true);
        this.dlg.setCancelable(true);
    }

    /**
     * rlQrCode, ivQrCode and tvQrCodeString are assigned only in showDialog, so a dialog must have
     * been shown before this is called. The shared URL is shown as text, while mQrStr is encoded
     * into a square image 98 dp wide.
     */
    public void showQrCode(String mQrStr, String mSharedUrl) {

        rlQrCode.setVisibility(View.VISIBLE);
        tvQrCodeString.setText(mSharedUrl);

        Bitmap mBitmap = null;
        try {
            mBitmap = QrCodeUtils.createQrcode(mQrStr, ScreenUtils.dip2pix(mContext, 98.0f), 0);
            ivQrCode.setImageBitmap(mBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void showDialog() {
        // The dialog is shown before setContentView, so the custom layout replaces the window
        // content of a live dialog.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.umeng_share_custom_board);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams wl = dlg.getWindow().getAttributes();
        // The dialog spans the full screen width and is anchored to the bottom. With
        // FLAG_DIM_BEHIND, dimAmount 0.4 darkens the content behind it by 40%.
        wl.width = ScreenUtils.getScreenWidth(mContext);
        wl.dimAmount = 0.4f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (dlg != null) {
            // View lookups have to come after setContentView, because findViewById searches the
            // layout that was just installed.
            dlg.findViewById(R.id.btCancel).setOnClickListener(this);
            dlg.findViewById(R.id.btWechat).setOnClickListener(this);
            dlg.findViewById(R.id.btMessage).setOnClickListener(this);
            dlg.findViewById(R.id.btCopy).setOnClickListener(this);
            rlQrCode = (RelativeLayout) dlg.findViewById(R.id.rlQrCode);
            ivQrCode = (ImageView) dlg.findViewById(R.id.ivQrCode);
            tvQrCodeString = (TextView) dlg.findViewById(R.id.tvQrCodeString);
        }
    }

    public void dismissDialog() {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    public void shareContent(String content, String title, String targetUrl) {
        shareContent(content, title, null, targetUrl);
    }

    public void shareContent(String content, String title, String url, String targetUrl) {
        // The raw targetUrl is kept for the copy button. The config may replace an empty value
        // with its default link, but that default is not stored here.
        mTargetUrl = targetUrl;

        umShareConfig.shareContent(content, title, Utils.checkUrl(url), null, targetUrl);
        showDialog();
    }

    public void shareContent(Bitmap bitmap) {
        // A bitmap share has no link, so the copy button does nothing until a later text share
        // sets one.
        mTargetUrl = null;
        umShareConfig.shareContent("", "", bitmap);
        showDialog();
    }

    private void startShare(SHARE_MEDIA mPlatform) {
        umShareConfig.startShare(mPlatform);
        // The dialog is dismissed right after the share is started; the listener may also dismiss
        // it, which does nothing once the dialog is closed.
        dismissDialog();
    }

    //清除缓存
    public void clearCache() {
        umShareConfig.clearCache();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btWechat:
                startShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btMessage:
                startShare(SHARE_MEDIA.SMS);
                break;
            case R.id.btCopy:
                // Copying leaves the dialog open; a null URL skips both the toast and the copy.
                if (mTargetUrl != null) {
                    Utils.showToast("链接已复制到剪切板");
                    SystemUtils.copy(mContext, mTargetUrl);
                }
                break;
            case R.id.btCancel:
                dismissDialog();
                break;
        }
    }
}
