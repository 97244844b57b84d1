/*
 * Full-screen viewer for one image: the URL from the ImageUrl extra is loaded at original size
 * into a zoomable PhotoView, and a tap on the image closes the screen. The base-activity hooks
 * return false, null and 0 for the back button, the title and the menu.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.views.photoview.PhotoView;
import com.ralrelia.common.views.photoview.PhotoViewAttacher;
import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;

/**
 * @desc 商品详情，显示原图
 */
public class MedicineDetailsShowImageActivity extends BaseActivity {

    @ViewInject(R.id.photoView)
    private PhotoView photoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_details_show_image;
    }

    @Override
    protected void initViewsAndEvents() {
        String imageUrl = getIntent().getStringExtra("ImageUrl");
        // Without a URL nothing is loaded and no tap listener is set, so a tap on the image does
        // not close the screen.
        if (imageUrl != null) {
            // The store banner drawable is passed as the default image for the load.
            ImageProxy.getInstance().loadListOriginal(this, photoView, imageUrl, R.drawable.store_detail_headerbanner);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
        }
    }

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

}
