/*
 * An ad carousel that fills a Banner with images for one ad position. The ads are either fetched
 * through ApiClient (initBanner) or passed in directly (initDataBanner). Both paths go through
 * setAdInfoUnits, which keeps the units that have an image, and then setBannerData, which
 * configures and starts the Banner and wires taps to UIHelper.setAdJumpType. The view registers on
 * the default EventBus when built and uses EventAdInfo to refresh its ads, pause or resume auto
 * play, or unregister on exit. Auto-scroll and click flags are read when setBannerData runs.
 */
package com.valrivio.recipe.ui.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrelia.common.log.KLog;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.eventbus.EventAdInfo;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoResponse;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoMapVo;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicBanner extends RelativeLayout {
    private Context mContext;
    private Banner mBanner;
    /**
     * Optional; it receives true each time images are applied and is not called on failure or when
     * no ad has an image.
     */
    private Callback<Boolean> mCallback;

    private boolean isAutoScroll;

    private boolean isEnableClick;
    private List<AdInfoUnit> mAdInfoUnits;
    private String adPosition;
    private int mBannerHeight;
    private AdBannerType mAdBannerType;

    public DynamicBanner(Context context) {
        super(context);
        initView(context);
    }

    public DynamicBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_dynamic_banner, this, true);
        mBanner = (Banner) findViewById(R.id.banner);

        // The view keeps receiving events until an EventAdInfo with isExit arrives, since no other
        // path unregisters it.
        EventBus.getDefault().register(this);
    }

    public void initBanner(String adPosition, AdBannerType adBannerType, int bannerHeight, Callback<Boolean> callback) {
        this.mCallback = callback;
        initBanner(adPosition, adBannerType, bannerHeight);
    }

    public void initBanner(String adPosition, AdBannerType adBannerType, int bannerHeight) {
        this.adPosition = adPosition;
        this.mAdBannerType = adBannerType;
        this.mBannerHeight = bannerHeight;

        setBannerHeight(mBannerHeight);
        // This overrides any earlier setEnableClick(false); because the fetch is asynchronous,
        // disabling clicks must come after this call and before the response arrives.
        isEnableClick = true;
        getGetAdInfos(adPosition);
    }

    public void initDataBanner(String adPosition, AdInfoMapVo adInfoVo, int bannerHeight) {
        this.adPosition = adPosition;
        this.mBannerHeight = bannerHeight;

        setBannerHeight(mBannerHeight);
        // Here the data is applied within this call, so the click and auto-scroll flags must be
        // set beforehand.
        isEnableClick = true;
        setAdInfoUnits(adInfoVo);
    }

    public void startAutoPlay() {
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    private void setBannerHeight(int bannerHeight) {
        int height = bannerHeight;
        // Width matches the parent; bannerHeight is used as a pixel height.
        mBanner.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setIsAutoScroll(boolean isAutoScroll) {
        this.isAutoScroll = isAutoScroll;
    }

    public void setEnableClick(boolean isEnableClick) {
        this.isEnableClick = isEnableClick;
    }

    private void getGetAdInfos(String adPosition) {
        ApiClient.getGetAdInfos(adPosition, mAdBannerType, new ResultCallback<GetAdInfoResponse>() {
            @Override
            public String getCacheKey() {
                // Each ad position gets its own key, made from the enum name followed by the
                // position string.
                return MessageType.GetAdInfos.name() + adPosition;
            }

            @Override
            public void onSuccess(GetAdInfoResponse response) {
                setAdInfoUnits(response.getAdInfoVo());
            }

            // A failure leaves the current banner and units unchanged.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    private void setAdInfoUnits(AdInfoMapVo adInfoVo) {
        if (adInfoVo != null && adInfoVo.getAdInfoMap() != null) {
            // Only this view's position is read, so one map shared by several banners gives each
            // its own list; a missing entry yields an empty list.
            List<AdInfoUnit> adInfoUnits = adInfoVo.getAdInfoMap().get(adPosition);
            List<AdInfoUnit> shownUnits = new ArrayList<>();
            if (adInfoUnits != null) {
                for (AdInfoUnit adInfoUnit : adInfoUnits) {
                    if (adInfoUnit.getImgSrc() != null) {
                        shownUnits.add(adInfoUnit);
                    }
                }
            }
            // Units are replaced only when some remain, which keeps the click list in step with
            // the images last shown; with none, setBannerData does nothing and the old banner
            // stays.
            if (!shownUnits.isEmpty()) {
                this.mAdInfoUnits = shownUnits;
            }
            setBannerData(getBannerItemList(shownUnits));
        }
    }

    private List<String> getBannerItemList(List<AdInfoUnit> adInfoUnits) {
        List<String> mImageUrls = new ArrayList<>();
        if (adInfoUnits != null && !adInfoUnits.isEmpty()) {
            for (AdInfoUnit adInfoUnit : adInfoUnits) {
                if (adInfoUnit.getImgSrc() != null) {
                    mImageUrls.add(adInfoUnit.getImgSrc());
                }
            }
        }
        return mImageUrls;
    }

    private void setBannerData(List<String> mImageUrls) {
        if (mImageUrls != null && !mImageUrls.isEmpty()) {
            KLog.e("adPosition --------> " + adPosition + "，mImageUrls -------->" + JsonUtils.toJson(mImageUrls));

            if (mCallback != null) {
                mCallback.onCallback(true);
            }

            // One style is chosen for a single image and another for two or more.
            mBanner.setBannerStyle(mImageUrls.size() <= 1 ? 0 : 1);
            mBanner.setImageLoader(new GlideBannerImageLoader());
            mBanner.setImages(mImageUrls);
            mBanner.setBannerAnimation(Transformer.Default);
            mBanner.isAutoPlay(isAutoScroll);
            mBanner.setDelayTime(4000);
            mBanner.setIndicatorGravity(6);

            if (isEnableClick) {
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // position indexes the image list, which was built from the same filtered
                        // units that are stored in mAdInfoUnits.
                        UIHelper.setAdJumpType(mContext, mAdInfoUnits.get(position));
                    }
                });
            }

            mBanner.start();
        }
    }

    @Subscribe
    public void onEvent(EventAdInfo adInfo) {
        if (adInfo != null) {
            if (adInfo.getAdInfoMapVo() != null && mBanner != null) {
                KLog.e("DynamicBanner onEvent --------> refresh --------> " + adPosition);
                setAdInfoUnits(adInfo.getAdInfoMapVo());
            }

            // Pause and resume apply only to banners set to auto scroll, so an event never starts
            // a static banner.
            if (adInfo.isStopScroll() && isAutoScroll && mBanner != null) {
                KLog.e("DynamicBanner onEvent --------> isStopScroll --------> " + adPosition);
                mBanner.stopAutoPlay();
            }

            if (adInfo.isStartScroll() && isAutoScroll && mBanner != null) {
                KLog.e("DynamicBanner onEvent --------> isStartScroll --------> " + adPosition);
                mBanner.startAutoPlay();
            }

            if (adInfo.isExit()) {
                KLog.e("DynamicBanner onEvent --------> isExit --------> " + adPosition);
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
