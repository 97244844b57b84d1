/*
 * Builds the pharmacy home screen from a top ad banner, a column of product-catalog sections and
 * shortcut buttons that open other screens. Ad data lives in the static mAdInfoMapVo.
 * refreshFragment fills it, and both the top banner at setup and each catalog section at build
 * time read it, so sections built before ads arrive get no banner image. The catalog list is
 * fetched once at setup, and again from onResume while ads are still missing. loadData turns the
 * list into views, and TransferHandler appends them to llCatalog one message at a time.
 * Pull-to-refresh reloads only the ads and announces them through EventBus.
 */
package com.valrivio.recipe.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.eventbus.EventAdInfo;
import com.valrivio.recipe.entity.eventbus.EventFlashSales;
import com.valrivio.recipe.entity.message.client.ad.GetAdInfoResponse;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoMapVo;
import com.valrivio.recipe.entity.message.client.ad.entity.AdInfoUnit;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogOutlineResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ProductCatalogVo;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.CatalogItemListActivity;
import com.valrivio.recipe.ui.activity.FastAskActivity;
import com.valrivio.recipe.ui.activity.FindDoctorActivity;
import com.valrivio.recipe.ui.activity.FlashSalesActivity;
import com.valrivio.recipe.ui.activity.HealthCategoryActivity;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MyDoctorListActivity;
import com.valrivio.recipe.ui.activity.PromoActiveListActivity;
import com.valrivio.recipe.ui.adapter.ProductHorizReAdapter;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.banner.DynamicBanner;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 大药房主页
 */
public class AirStoreHomeFragment extends BaseFragment {

    @ViewInject(R.id.firstBanner)
    private DynamicBanner firstBanner;

    @ViewInject(R.id.llCatalog)
    private LinearLayout llCatalog;

    @ViewInject(R.id.swipe_to_load_layout)
    private SwipeToLoadLayout mSwipeToLoadLayout;

    /**
     * Created anew in loadData each time sections are built; it both runs the build loop and
     * receives each finished view.
     */
    private TransferHandler mHandler;

    /**
     * Static, so every instance of this fragment shares it; it stays null until an ad fetch
     * succeeds, and onResume uses that null to decide whether to fetch again.
     */
    public static AdInfoMapVo mAdInfoMapVo;

    /**
     * Prefix for per-catalog ad keys; createCatalogView appends the catalog id, so catalog 12 is
     * looked up as "main.catalog.12".
     */
    private final String AD_BANNER_CATALOG = "main." + AdBannerType.catalog.name() + ".";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_air_store_home;
    }


    @Override
    protected void initViewsAndEvents() {
        initListHelper();
    }

    /**
     * 初始化组件
     */
    private void initListHelper() {
        // Banner height is half the screen width, a 2:1 banner; a 1080-pixel-wide screen gives 540
        // pixels.
        int screenMidHeight = ScreenUtils.getScreenWidth(mContext) / 2;
        //加载第一个广告Banner
        firstBanner.setIsAutoScroll(true);
        final String AD_BANNER_NAME = "main.airstore.toprotate";
        // Uses whatever ad data the static field already holds, which on a first start can be
        // null.
        firstBanner.initDataBanner(AD_BANNER_NAME, mAdInfoMapVo, screenMidHeight);

        // Zero delays hide the indicators as soon as refreshing is set to false; load-more is
        // disabled, so only pull-to-refresh is offered.
        mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(0);
        mSwipeToLoadLayout.setRefreshCompleteDelayDuration(0);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        mSwipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second before refreshing; the indicator stays up until the ad request
                // in refreshFragment answers.
                mSwipeToLoadLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshFragment();
                    }
                }, 1000L);
            }
        });
        // The catalog fetch does not wait for ads, so sections may be built while mAdInfoMapVo is
        // still null.
        getCatalogProductList();
    }


    /**
     * 刷新首页
     */
    private void refreshFragment() {
        // Refresh reloads only ad data, not the catalog sections, which loadData would not rebuild
        // once present anyway.
        UIHelper.getAllAdInfos(new ResultCallback<GetAdInfoResponse>() {
            @Override
            public void onSuccess(GetAdInfoResponse o) {
                // The ad fetch stops the refresh indicator here, on success or failure.
                mSwipeToLoadLayout.setRefreshing(false);
                mAdInfoMapVo = o.getAdInfoVo();
                // Publishing the new map lets any EventAdInfo subscriber pick it up.
                EventBus.getDefault().post(new EventAdInfo().setAdInfoMapVo(mAdInfoMapVo));
            }

            @Override
            public void onFailure(String msg) {
                mSwipeToLoadLayout.setRefreshing(false);
                Utils.showToast(msg);
            }
        });
        // Posted at once, without waiting for the ad result, so flash-sale listeners are told to
        // refresh even when the ad fetch fails.
        EventBus.getDefault().post(new EventFlashSales(true));
    }

    private void getCatalogProductList() {
        ApiClient.getCatalogProductList(new ResultCallback<ProductCatalogOutlineResponse>() {
            @Override
            public String getCacheKey() {
                // Supplies a fixed key, the ProductCatalogOutline message-type name, for this
                // request's cached response.
                return MessageType.ProductCatalogOutline.name();
            }

            @Override
            public void onSuccess(final ProductCatalogOutlineResponse productCatalogOutline) {
                loadData(productCatalogOutline.getProductsCatalog());
            }

            @Override
            public void onFailure(String msg) {
                // On failure no sections are built; the wait dialog is closed and the message is
                // shown.
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    private void loadData(final List<ProductCatalogVo> list) {
        // Sections are built only while llCatalog is empty and the list has items, so a second
        // successful fetch, such as the one from onResume, adds no duplicate sections.
        if (llCatalog.getChildCount() == 0 && list != null && !list.isEmpty()) {
            // With no Looper argument the handler binds to the looper of the thread running this
            // callback; mContext is passed as the Activity it holds weakly.
            mHandler = new TransferHandler(mContext);
            // The loop runs as a queued task, and each built view returns through the same handler
            // as its own message, so sections reach llCatalog in list order.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ProductCatalogVo productCatalogVo : list) {
                        View catalogView = createCatalogView(productCatalogVo);
                        // Catalogs without products yield null and get no section.
                        if (catalogView != null) {
                            Message msg = new Message();
                            msg.obj = catalogView;
                            mHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    private View createCatalogView(final ProductCatalogVo productCatalogVo) {
        // Returns null for a missing catalog or one whose product list is null or empty.
        if (productCatalogVo == null || productCatalogVo.getProducts() == null || productCatalogVo.getProducts().isEmpty()) {
            return null;
        }
        View view = ViewUtils.inflateView(mContext, R.layout.fragment_air_store_home_catalog_item);
        TextView tvCatalogName = (TextView) view.findViewById(R.id.tvCatalogName);
        tvCatalogName.setText(StringUtils.noNull(productCatalogVo.getName()));
        //更多按钮
        RelativeLayout btCatalog = (RelativeLayout) view.findViewById(R.id.btCatalog);
        btCatalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "more" button opens the full item list for this section's catalog id.
                CatalogItemListActivity.goActivity(mContext, productCatalogVo.getCatalogId());
            }
        });

        //每个栏目的广告
        final String AD_BANNER_NAME = AD_BANNER_CATALOG + productCatalogVo.getCatalogId();
        final ImageView ivBanner = (ImageView) view.findViewById(R.id.ivBanner);
        // Same 2:1 height as the top banner, set even when the banner ends up hidden.
        ViewUtils.setViewHeight(ivBanner, ScreenUtils.getScreenWidth(mContext) / 2);
        // The banner shows only when the ad map has an entry under this catalog's key; otherwise
        // it is hidden.
        if (mAdInfoMapVo != null && mAdInfoMapVo.getAdInfoMap() != null && mAdInfoMapVo.getAdInfoMap().get(AD_BANNER_NAME) != null) {
            ivBanner.setVisibility(View.VISIBLE);
            final List<AdInfoUnit> adUnits = mAdInfoMapVo.getAdInfoMap().get(AD_BANNER_NAME);
            if (adUnits != null && adUnits.size() > 0) {
                // Only the first ad unit is used, both for the image and for the click target;
                // store_banner_default is the placeholder image.
                ImageProxy.getInstance().loadListOriginal(mContext, ivBanner, adUnits.get(0).getImgSrc(), R.drawable.store_banner_default);
                ivBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.setAdJumpType(mContext, adUnits.get(0));
                    }
                });
            }
        } else {
            ivBanner.setVisibility(View.GONE);
        }

        RecyclerView rvTimeLimit = (RecyclerView) view.findViewById(R.id.rcvCatalog);
        // Each section scrolls its products horizontally.
        rvTimeLimit.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rvTimeLimit.setHasFixedSize(true);
        rvTimeLimit.setAdapter(new ProductHorizReAdapter(mContext, productCatalogVo.getProducts(), R.layout.fragment_airstore_horizontal_list_item));
        return view;
    }

    @OnClick({R.id.btFastAsk, R.id.llZhuanke, R.id.llPromo, R.id.btSearchDoctor, R.id.llTimelimit, R.id.llMyDoctor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSearchDoctor:
                startActivity(FindDoctorActivity.class);
                break;
            case R.id.btFastAsk:
                startActivity(FastAskActivity.class);
                break;
            case R.id.llZhuanke:
                Intent intent = new Intent(mContext, HealthCategoryActivity.class);
                // Passes the enum name under the key "CatalogType" so HealthCategoryActivity knows
                // which catalog type to show.
                intent.putExtra("CatalogType", CatalogType.DeptCatalog.name());
                startActivity(intent);
                break;
            case R.id.llPromo:
                startActivity(PromoActiveListActivity.class);
                break;
            case R.id.llMyDoctor:
                // The my-doctor list needs a logged-in user; otherwise the login screen opens
                // instead.
                if (UserInfo.getInstance().isLogin()) {
                    startActivity(MyDoctorListActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.llTimelimit:
                startActivity(FlashSalesActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        //主页Banner滚动
        if (mAdInfoMapVo == null) {
            mSwipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshFragment();
                    getCatalogProductList();
                }
            }, 1000L);
        }
        // Asks subscribers to start banner scrolling on every resume, whether or not ads are
        // loaded.
        EventBus.getDefault().post(new EventAdInfo().setStartScroll(true));
        super.onResume();
    }

    /**
     * Takes built section views as message objects and appends them to llCatalog on the handler's
     * thread, holding the Activity only weakly.
     */
    private class TransferHandler extends Handler {
        private final WeakReference<Activity> mFragmentWeakReference;

        public TransferHandler(Activity fragment) {
            this.mFragmentWeakReference = new WeakReference<Activity>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view is dropped if the Activity has been collected or llCatalog is null.
            Activity fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                if (msg != null && llCatalog != null) {
                    View view = (View) msg.obj;
                    if (view != null) {
                        llCatalog.addView(view);
                    }
                }
            }
            super.handleMessage(msg);
        }
    }
}
