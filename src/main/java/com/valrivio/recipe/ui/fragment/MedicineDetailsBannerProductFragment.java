/*
 * Shows a product's image carousel and, below it, a child fragment that renders the product's
 * details. The caller hands in the image URLs, the product response and, optionally, a
 * PullUpToLoadMore through the setters before initViewsAndEvents runs, because they are read only
 * there. The image list drives a Banner whose taps open a full-screen image activity. The response
 * is serialized into a new MedicineDetailsProductFragment placed in productFragmentLayout. When a
 * PullUpToLoadMore is supplied, its drag callbacks rewrite the prompt text, and tapping the prompt
 * row drags to the next page.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.ProductDetailResponse;
import com.valrivio.recipe.ui.activity.MedicineBannerImageDetailsActivity;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.banner.GlideDetailsImageLoader;
import com.valrivio.recipe.ui.views.slidedetails.PullUpToLoadMore;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

/**
 * 商品详情页(轮播图&商品详情)
 */

public class MedicineDetailsBannerProductFragment extends BaseFragment {

    @ViewInject(R.id.rlWatchImageDetails)
    private RelativeLayout rlWatchImageDetails;                 //查看商品图文详情组件
    @ViewInject(R.id.tvWatchImageDetails)
    private TextView tvWatchImageDetails;

    /**
     * Image URLs for the banner; the same instance is passed to the image activity and cleared in
     * onDestroy.
     */
    private ArrayList<String> imageList;
    private ProductDetailResponse productDetailResponse;
    /**
     * Optional; when null, no drag listener is set and the prompt row gets no click handler.
     */
    private PullUpToLoadMore mPullUpToLoadMore;


    public void setPullUpToLoadMore(PullUpToLoadMore mPullUpToLoadMore) {
        this.mPullUpToLoadMore = mPullUpToLoadMore;
    }


    public void setImageList(ArrayList<String> imageList){
        this.imageList = imageList;
    }

    public void setProductDetailResponse(ProductDetailResponse productDetailResponse) {
        this.productDetailResponse = productDetailResponse;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_banner_product_image_details;
    }

    @Override
    protected void initViewsAndEvents() {
        // A null or empty image list makes this return early, so the banner is never configured,
        // while the detail fragment is still added.
        setImageListToBannerFragment(imageList);
        setProductVoToDetailsFragment(productDetailResponse);

        // Both listeners need the pull container, so neither is registered without it.
        if(mPullUpToLoadMore != null){
            mPullUpToLoadMore.setOnDragListener(new PullUpToLoadMore.OnDragListener() {
                @Override
                public void onDragNext() {
                    // Prompt text follows the drag direction reported by PullUpToLoadMore.
                    tvWatchImageDetails.setText("继续下拉，查看商品详情");
                }
                @Override
                public void onDragPrev() {
                    tvWatchImageDetails.setText("继续上拉，查看图文详情");
                }
            });
            rlWatchImageDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the prompt row starts the same move to the next page that a user
                    // drag would.
                    mPullUpToLoadMore.smoothDragNext();
                }
            });
        }

    }

    /**
     * 设置图片集合到Banner
     * @param imageUrlList
     */
    private void setImageListToBannerFragment(final ArrayList<String> imageUrlList){
        if(imageUrlList == null || imageUrlList.isEmpty()){
            return;
        }
        Banner banner = (Banner)rootView.findViewById(R.id.banner);
        // The height equals the screen width, so the banner is square; on a 1080 px wide screen it
        // is 1080 by 1080. LinearLayout params assume the banner sits in a LinearLayout.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(mContext)));
        // 只有一张图片时不显示指示器
        banner.setBannerStyle(imageUrlList.size()<=1?0:1);
        banner.setImageLoader(new GlideDetailsImageLoader());
        banner.setImages(imageUrlList);
        banner.setBannerAnimation(Transformer.Default);
        // No auto-play; pages change only when the user swipes.
        banner.isAutoPlay(false);
        banner.setIndicatorGravity(6);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(mContext, MedicineBannerImageDetailsActivity.class);
                // The activity gets the whole list, so it can page through every image, not just
                // the tapped one.
                intent.putStringArrayListExtra("ImageUrlList", imageUrlList);
                // Sends the callback position plus one, so a tap reported as 0 arrives as 1.
                intent.putExtra("Position", position+1);
                startActivity(intent);
            }
        });
        // Settings made above take effect when start is called, so it must come last.
        banner.start();
    }




    /**
     * 设置商品Vo数据到详情Fragment
     * @param productDetailResponse
     */
    private void setProductVoToDetailsFragment(ProductDetailResponse productDetailResponse){
        MedicineDetailsProductFragment detailsProductFragment = new MedicineDetailsProductFragment();
        Bundle bundle = new Bundle();
        // A null response is stored as-is, and the child fragment then receives null.
        bundle.putSerializable("ProductDetailResponse", productDetailResponse);
        detailsProductFragment.setArguments(bundle);
        FragmentManager fragmentManager = mContext.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.productFragmentLayout, detailsProductFragment);
        // Allows the commit even after the host's state is saved, at the cost that the replacement
        // may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }



    @Override
    public void onDestroy() {
        // This is the instance given to setImageList, so the caller's reference is emptied too.
        if(imageList !=null){
            imageList.clear();
        }
        super.onDestroy();
    }
}
