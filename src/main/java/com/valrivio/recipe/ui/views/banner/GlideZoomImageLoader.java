/*
 * A banner image loader whose pages are PhotoView instances, loaded through
 * ImageProxy.loadListOriginal with store_banner_default. Tapping a photo finishes the hosting
 * Activity.
 */
package com.valrivio.recipe.ui.views.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrelia.common.views.photoview.PhotoView;
import com.ralrelia.common.views.photoview.PhotoViewAttacher;
import com.valrivio.recipe.R;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.youth.banner.loader.ImageLoader;

public class GlideZoomImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path != null) {
            ImageProxy.getInstance().loadListOriginal(context, imageView, path.toString()
                    , R.drawable.store_banner_default);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        PhotoView photoView = new PhotoView(context);
        // The context must be an Activity, because the cast fails for any other type; each tap on
        // the photo then finishes that Activity.
        final Activity activity = (Activity) context;
        if (activity != null) {
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    activity.finish();
                }
            });
        }
        return photoView;
    }
}
