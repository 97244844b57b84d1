/*
 * Shows article channels as tabs over a ViewPager, one DiscoveryItemFragment page per channel that
 * is subscribed or fixed. onResume fetches the channel list until one has arrived;
 * setViewPagerAdapter builds the pager the first time and on later calls swaps in the filtered
 * channels, jumps to the first tab and sends the chosen channel ids to the server. The channel
 * button opens a SelectChannelDialog over the same catalogs list, and confirming rebuilds the tabs
 * only for a logged-in user. The static catalogId picks the starting tab and is reset in
 * onDestroy.
 */
package com.valrivio.recipe.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewAnimUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.article.ArticleCatalogsResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ArticleCatalogVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.discovery.SelectChannelDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseTitleFragment;
import com.valrivio.recipe.ui.views.PagerSlidingTabStrip;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFrament extends BaseTitleFragment {

    @ViewInject(value = R.id.rlSelectChannel)
    private RelativeLayout rlSelectChannel;

    @ViewInject(value = R.id.slidingTabs)
    private PagerSlidingTabStrip slidingTabs;

    @ViewInject(value = R.id.viewPager)
    private ViewPager viewPager;

    @ViewInject(value = R.id.btChange)
    private RelativeLayout btChange;

    @ViewInject(value = R.id.ivChange)
    private ImageView ivChange;

    /**
     * Full channel list from the server, including unsubscribed ones; the dialog gets all of it,
     * the pager only the filtered subset. Null until a fetch succeeds.
     */
    private List<ArticleCatalogVo> catalogs;

    private SelectChannelDialog selectChannelDialog;
    private MyPagerAdapter adapter;

    /**
     * Static, so it is shared by every instance; read when the pager is first built, where values
     * of 1 or less leave the first tab selected.
     */
    public static int catalogId;

    @Override
    protected boolean canBack() {
        return false;
    }

    @Override
    protected String getTitleName() {
        return "发现";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected int getLayoutIdWithTitle() {
        return R.layout.fragment_discovery;
    }

    @Override
    protected void initViewsAndEventsWithTitle() {

    }

    @Override
    public void onResume() {
        // Fetches only while no list is held, so returning to the screen keeps the tabs, and a
        // failed fetch is retried on the next resume.
        if (catalogs == null) {
            getFindArticleCatalogs();
        }
        super.onResume();
    }

    private void getFindArticleCatalogs() {
        showWaitDialog();
        ApiClient.getFindArticleCatalogs(new ResultCallback<ArticleCatalogsResponse>() {
            @Override
            public String getCacheKey() {
                return MessageType.FindArticleCatalogs.name();
            }

            @Override
            public void onSuccess(ArticleCatalogsResponse result) {
                dismissWaitDialog();
                catalogs = result.getCatalogs();

                setViewPagerAdapter(catalogs);
            }

            @Override
            public void onFailure(String error) {
                dismissWaitDialog();
            }
        });
    }

    /**
     * Sends the ids of every channel that is subscribed or fixed; a success is ignored and a
     * failure shows the error as a toast.
     */
    private void getModifySubscribe(List<ArticleCatalogVo> convertCatalogs) {
        List<Long> catalogIds = new ArrayList<>();
        for (ArticleCatalogVo vo : convertCatalogs) {
            if (vo.getIsSubscribe() == Bool.TRUE
                    || vo.getIsFixed() == Bool.TRUE) {
                catalogIds.add(vo.getId());
            }
        }

        ApiClient.getModifySubscribe(catalogIds, new ResultCallback<ResponseMessage>() {
            @Override
            public String getCacheKey() {
                return MessageType.ModifySubscribe.name();
            }

            @Override
            public void onSuccess(ResponseMessage result) {

            }

            @Override
            public void onFailure(String error) {
                Utils.showToast(error);
            }
        });
    }

    /**
     * Keeps server order and drops channels that are neither subscribed nor fixed: [A subscribed,
     * B neither, C fixed] gives [A, C].
     */
    private List<ArticleCatalogVo> convertCatalogs(List<ArticleCatalogVo> catalogs) {
        List<ArticleCatalogVo> convertCatalogs = new ArrayList<>();
        for (ArticleCatalogVo vo : catalogs) {
            if (vo.getIsSubscribe() == Bool.TRUE
                    || vo.getIsFixed() == Bool.TRUE) {
                convertCatalogs.add(vo);
            }
        }
        return convertCatalogs;
    }

    /**
     * A null or empty list changes nothing, so the previous tabs stay.
     */
    private void setViewPagerAdapter(List<ArticleCatalogVo> catalogs) {
        if (catalogs != null && !catalogs.isEmpty()) {

            if (adapter == null) {
                adapter = new MyPagerAdapter(getChildFragmentManager());
                adapter.setCatalogs(convertCatalogs(catalogs));
                viewPager.setAdapter(adapter);
                // Filtered a second time with the same order as the adapter's list, so the
                // returned index matches the adapter's page.
                viewPager.setCurrentItem(getCurrentPostion(convertCatalogs(catalogs)));
                setSlidingTabs();
            } else {
                List<ArticleCatalogVo> convertCatalogs = convertCatalogs(catalogs);
                adapter.setCatalogs(convertCatalogs);
                // Because getItemPosition returns POSITION_NONE, this makes the pager drop its
                // current pages and build them again from the new list.
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
                slidingTabs.notifyDataSetChanged();

                // 修改订阅信息
                getModifySubscribe(convertCatalogs);
            }
        }
    }

    /**
     * Scans every entry and keeps the last index whose id matches; with catalogId 7 and filtered
     * ids [2, 7, 9] it returns 1, and with no match it stays 0.
     */
    private int getCurrentPostion(List<ArticleCatalogVo> catalogs) {
        int position = 0;
        if (catalogId > 1) {
            int size = catalogs.size();
            for (int i = 0; i < size; i++) {
                ArticleCatalogVo vo = catalogs.get(i);
                position = catalogId == vo.getId() ? i : position;
            }
        }
        return position;
    }

    /**
     * Run once, after the pager has its adapter and starting item, so the strip sees the pages.
     */
    private void setSlidingTabs() {
        slidingTabs.setViewPager(viewPager);
        slidingTabs.setDividerColorResource(R.color.white);
        slidingTabs.setUnderlineColorResource(R.color.gray);
        slidingTabs.setUnderlineHeight(1);
        slidingTabs.setIndicatorColorResource(R.color.green);
        slidingTabs.setIndicatorHeight(5);
        slidingTabs.setScrollOffset(52);
        // Converts 14sp to pixels for the current screen density.
        slidingTabs.setTextSize(ScreenUtils.sp2px(mContext, 14));
        slidingTabs.setTextColor(mContext.getResources().getColor(R.color.color_808080));
        // Styles the starting tab now, since setCurrentItem ran before this listener was set.
        slidingTabs.updateTabTextStyle(viewPager.getCurrentItem());
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                slidingTabs.updateTabTextStyle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Rotates the arrow and shows the overlay while the dialog is open; cancel and confirm both
     * reverse this. The dialog is created once and reused.
     */
    @OnClick(value = {R.id.btChange})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btChange:

                ViewAnimUtils.rotate180(true, ivChange);
                rlSelectChannel.setVisibility(View.VISIBLE);

                if (selectChannelDialog == null) {
                    selectChannelDialog = new SelectChannelDialog(mContext);
                }
                selectChannelDialog.showSelectChannelPopupWindow(btChange, catalogs, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View v) {
                        ViewAnimUtils.rotate180(false, ivChange);
                        rlSelectChannel.setVisibility(View.GONE);
                    }

                    @Override
                    public void onConfirm(View v) {
                        ViewAnimUtils.rotate180(false, ivChange);
                        rlSelectChannel.setVisibility(View.GONE);

                        // The rebuild passes the same catalogs list the dialog was given, so it
                        // reflects the subscribed and fixed flags as that list holds them after
                        // confirming.
                        if (UserInfo.getInstance().isLogin()) {
                            setViewPagerAdapter(catalogs);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    public void onDestroy() {
        // References are dropped only when a channel list was loaded; the static catalogId is
        // reset every time so a later instance starts from the first tab.
        if (catalogs != null) {
            catalogs.clear();
            catalogs = null;
            selectChannelDialog = null;
            adapter = null;
        }
        catalogId = 0;
        super.onDestroy();
    }

    /**
     * Pages are kept by catalog ID, so after the channels change each tab shows its own catalog.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Holds the filtered list by reference; setViewPagerAdapter replaces it before calling
         * notifyDataSetChanged.
         */
        private List<ArticleCatalogVo> catalogs;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setCatalogs(List<ArticleCatalogVo> catalogs) {
            this.catalogs = catalogs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return StringUtils.noNull(catalogs.get(position).getName());
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public long getItemId(int position) {
            return catalogs.get(position).getId();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Each page gets its position, its channel id and the channel's ad position as arguments.
         */
        @Override
        public Fragment getItem(int position) {
            DiscoveryItemFragment fragment = DiscoveryItemFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("Position", position);
            bundle.putLong("CatalogId", catalogs.get(position).getId());
            bundle.putString("AdPosition", catalogs.get(position).getAdPosition());
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
