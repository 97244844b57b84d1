/*
 * Loads images into views, or into a callback, through Glide with a few fixed settings. Every
 * public method first checks that the context is not null and not a destroyed Activity, and does
 * nothing otherwise. The view loads go through request, which resolves the url with Utils.checkUrl
 * and uses one resource for both placeholder and error image. The list variants cache on disk
 * without animation and either cap the decode size or round the result through
 * GlideRoundTransform. loadOnceOriginal bypasses both caches.
 */
package com.valrivio.recipe.ui.views.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.utils.Utils;

/**
 * Loads images through Glide. Relative urls are resolved against the image server address
 * (Utils.checkUrl). The list loads cache on disk and decode at most the named size; the once
 * loads always fetch the image again.
 */
public class ImageProxy {

    private static final int SIZE_SMALL = 200;
    private static final int SIZE_MEDIUM = 400;
    private static final int SIZE_LARGE = 800;

    private static ImageProxy instance;

    /**
     * Created on first use; synchronized so two threads cannot create two instances.
     */
    public static synchronized ImageProxy getInstance() {
        if (instance == null) {
            instance = new ImageProxy();
        }
        return instance;
    }

    private static boolean isDead(Context context) {
        // Glide refuses to start a load for a destroyed Activity, so such calls are dropped here
        // instead.
        return context == null || (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    private DrawableRequestBuilder<String> request(Context context, String url, int placeholder) {
        // The same drawable shows while loading and after a failure.
        return Glide.with(context).load(Utils.checkUrl(url)).placeholder(placeholder).error(placeholder);
    }

    private void loadList(Context context, ImageView imageView, String url, int placeholder, int size) {
        if (isDead(context)) return;
        DrawableRequestBuilder<String> builder = request(context, url, placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
        if (size > 0) {
            // size is in pixels for both sides, e.g. loadListSmall decodes into at most 200x200; 0
            // keeps Glide's own sizing.
            builder = builder.override(size, size);
        }
        builder.into(imageView);
    }

    public void loadListSmall(Context context, ImageView imageView, String url, int placeholder) {
        loadList(context, imageView, url, placeholder, SIZE_SMALL);
    }

    public void loadListMedium(Context context, ImageView imageView, String url, int placeholder) {
        loadList(context, imageView, url, placeholder, SIZE_MEDIUM);
    }

    public void loadListLarge(Context context, ImageView imageView, String url, int placeholder) {
        loadList(context, imageView, url, placeholder, SIZE_LARGE);
    }

    public void loadListOriginal(Context context, ImageView imageView, String url, int placeholder) {
        loadList(context, imageView, url, placeholder, 0);
    }

    public void loadListOriginalCircular(Context context, ImageView imageView, String url, int placeholder) {
        if (isDead(context)) return;
        request(context, url, placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .bitmapTransform(new GlideRoundTransform(context, -1)).into(imageView);
    }

    /**
     * radius is in dp.
     */
    public void loadListOriginalRound(Context context, ImageView imageView, String url, int placeholder, int radius) {
        if (isDead(context)) return;
        // Converts dp to pixels, e.g. 4dp at density 3.0 gives a 12 px corner radius.
        int radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        request(context, url, placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                .bitmapTransform(new GlideRoundTransform(context, radiusPx)).into(imageView);
    }

    public void loadOnceOriginal(Context context, ImageView imageView, String url, int placeholder) {
        if (isDead(context)) return;
        // Neither memory nor disk cache is read or written, so each call loads the image from its
        // source again.
        request(context, url, placeholder).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * Hands the loaded bitmap to callback on the main thread, or null when the load fails.
     */
    public void loadCallBack(Context context, String url, final Callback<Bitmap> callback) {
        // With a dead context the callback is never called, so callers must not wait on it.
        if (isDead(context)) return;
        // No placeholder or view is involved; the bitmap is decoded through the disk cache and
        // handed over as it is.
        Glide.with(context).load(Utils.checkUrl(url)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onCallback(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load reaches the same callback with null, so callers must check
                        // for null.
                        callback.onCallback(null);
                    }
                });
    }
}
