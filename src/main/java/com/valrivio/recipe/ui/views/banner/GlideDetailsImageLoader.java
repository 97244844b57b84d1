/*
 * A banner image loader that chooses by connection: on Wi-Fi it calls ImageProxy.loadListOriginal,
 * and otherwise loadListLarge, both with store_banner_default. A null path loads nothing.
 */
package com.valrivio.recipe.ui.views.banner;

import android.content.Context;
import android.widget.ImageView;

import com.ralrelia.common.utils.NetworkUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.youth.banner.loader.ImageLoader;

public class GlideDetailsImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path != null) {
            // The check runs for every image, so a change of network affects the next image
            // loaded.
            if (NetworkUtils.isWifiConnectivity(context)) {
                ImageProxy.getInstance().loadListOriginal(context, imageView, path.toString()
                        , R.drawable.store_banner_default);
            } else {
                ImageProxy.getInstance().loadListLarge(context, imageView, path.toString()
                        , R.drawable.store_banner_default);
            }
        }
    }
}
