/*
 * A banner image loader that passes each path's string form and store_banner_default to
 * ImageProxy.loadListOriginal; a null path loads nothing.
 */
package com.valrivio.recipe.ui.views.banner;

import android.content.Context;
import android.widget.ImageView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path != null) {
            ImageProxy.getInstance().loadListOriginal(context, imageView, path.toString()
                    , R.drawable.store_banner_default);
        }
    }
}
