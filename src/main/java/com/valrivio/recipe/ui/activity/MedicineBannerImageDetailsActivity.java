/*
 * Image viewer that reads a list of image URLs and a start index from intent extras. It shows the
 * images in a banner that does not auto-play and uses a zoom-capable loader, then jumps to the
 * start index. Tapping any image closes the screen.
 */
package com.valrivio.recipe.ui.activity;

import com.valrivio.recipe.R;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.banner.GlideZoomImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.view.BannerViewPager;

import java.util.List;

public class MedicineBannerImageDetailsActivity extends BaseActivity {

    private List<String> imageUrlList;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_banner_image_details;
    }

    @Override
    protected void initViewsAndEvents() {
        // If the ImageUrlList extra is missing, the list is null and setBannerAdapter sets nothing
        // up, so the screen stays empty.
        imageUrlList = getIntent().getStringArrayListExtra("ImageUrlList");
        // If no Position extra is given, the start index defaults to 0.
        position = getIntent().getIntExtra("Position", 0);

        setBannerAdapter(imageUrlList);
    }

    private void setBannerAdapter(List<String> bannerImg) {
        if (bannerImg != null && !bannerImg.isEmpty()) {
            Banner banner = (Banner) findViewById(R.id.banner);
            // Style 1 is used only when there is more than one image; a single image gets style 0.
            banner.setBannerStyle(bannerImg.size() > 1 ? 1 : 0);
            banner.setImageLoader(new GlideZoomImageLoader());
            banner.setImages(bannerImg);
            banner.setBannerAnimation(Transformer.Default);
            banner.isAutoPlay(false);
            banner.setIndicatorGravity(6);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    finish();
                }
            });
            //start后才会加载视图
            banner.start();
            //set bannerViewPager scroll to position
            BannerViewPager bannerViewPager = (BannerViewPager) banner.findViewById(R.id.bannerViewPager);
            if (bannerViewPager != null) {
                bannerViewPager.setCurrentItem(position, false);
            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "图片查看";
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
