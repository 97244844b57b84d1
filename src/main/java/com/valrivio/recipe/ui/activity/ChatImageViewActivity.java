/*
 * Full-screen viewer for an image message. onCreate rebuilds a TIMImageElem from the JSON extra
 * and keeps its thumbnail and original entries. Loading then runs in order: the thumbnail is drawn
 * first, and the original is requested only from the thumbnail's ready callback. The progress bar
 * stays up until the original arrives, and any tap on the image closes the screen.
 */
package com.valrivio.recipe.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.ralrelia.common.views.photoview.PhotoView;
import com.ralrelia.common.views.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valrivio.recipe.R;
import com.valrivio.recipe.net.JsonUtils;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;

import java.util.ArrayList;

/**
 * 用于显示图像消息大图显示的Activity
 */
public class ChatImageViewActivity extends Activity {

    PhotoView mPhotoView;
    ProgressBar mProgressBar;
    TIMImage thumbImage;
    TIMImage oriImage;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_view);

        // 获取传递过来的图片消息参数
        String json = getIntent().getStringExtra("TIMImageElem");
        // The message element arrives as JSON in the "TIMImageElem" extra and is deserialised
        // here.
        TIMImageElem elem = JsonUtils.fromJson(json, TIMImageElem.class);
        ArrayList<TIMImage> images = elem.getImageList();
        if (images != null) {
            // If the list holds several images of the same type, the last one wins.
            for (TIMImage image : images) {
                // 缩略图一般是用于显示小图
                if (image.getType() == TIMImageType.Thumb) {
                    thumbImage = image;
                }
                // 原图（大图）
                if (image.getType() == TIMImageType.Original) {
                    oriImage = image;
                }
            }
        }

        mPhotoView = (PhotoView) findViewById(R.id.photoView);
        // 绑定图像点击事件
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                finish();
            }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mProgressBar.setVisibility(View.VISIBLE);

        // 先加载缩略图
        loadThumbnailImage();
    }

    /**
     * When a thumbnail exists, the original is requested only from its ready callback. If the
     * thumbnail never becomes ready, the full image is never requested and the progress bar stays
     * visible.
     */
    private void loadThumbnailImage() {
        // Without a thumbnail, the original is loaded directly if one exists; otherwise the
        // progress bar is hidden and nothing is shown.
        if (thumbImage == null) {
            if (oriImage != null) {
                loadFullSizeImage();
            } else {
                mProgressBar.setVisibility(View.GONE);
            }
            return;
        }
        // The thumbnail is requested at the width and height it reports, center-cropped, with no
        // animation.
        Glide.with(this)
                .load(thumbImage.getUrl())
                .override((int) thumbImage.getWidth(), (int) thumbImage.getHeight())
                .centerCrop().dontAnimate()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mPhotoView.setImageDrawable(resource);
                        // 再加载大图
                        loadFullSizeImage();
                    }
                });
    }

    /**
     * Reads oriImage's URL, so it relies on an original having been found in onCreate. The
     * progress bar is hidden only in the success callback.
     */
    private void loadFullSizeImage() {
        Glide.with(this)
                .load(oriImage.getUrl())
                .centerCrop().dontAnimate()
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        mPhotoView.setImageDrawable(resource);
                        // 隐藏ProgressBar
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }
}
