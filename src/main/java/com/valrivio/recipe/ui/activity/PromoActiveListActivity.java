/*
 * Lists promotions in a pull-to-refresh RecyclerView. RecyclerViewHelper wires the swipe layout,
 * layout manager, adapter and listeners, and autoRefresh starts the first load. Each refresh calls
 * ApiClient.getPromotionList and hands its result or failure back to the helper. Tapping a row
 * opens the promotion's static URL in WebBrowerActivity, with its name as the title and sharing
 * turned on.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.activity.PromotionListResponse;
import com.valrivio.recipe.entity.message.vo.PromotionVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.image.RoundImageView;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PromoActiveListActivity extends BaseActivity {

    /**
     * The adapter starts with an empty list; rows are filled in through the helper's onLoadData.
     */
    private BaseQuickAdapter<PromotionVo,BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {

        mCommonAdapter = getCommonAdapter(new ArrayList<PromotionVo>());
        // The builder calls set up the helper and setComplete ends the chain. The refresh listener
        // is the only path in this class to the network request.
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getActityProducts();
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        // Reads the tapped row's promotion from the adapter by its position.
                        PromotionVo promotionVo = mCommonAdapter.getItem(position);

                        Intent intent = new Intent(PromoActiveListActivity.this,WebBrowerActivity.class);
                        // These extra keys must match the keys WebBrowerActivity reads.
                        intent.putExtra("WebUrl",promotionVo.getStaticUrl());
                        intent.putExtra("WebTitle",promotionVo.getActivityName());
                        intent.putExtra("isShowShare",true);
                        startActivity(intent);
                    }
                }).setComplete();

        //自动下拉刷新
        mRecyclerViewHelper.autoRefresh();
    }

    private void getActityProducts() {
        // Both outcomes call onLoadComplete first and then give the helper either the list or the
        // error state. The same blank-state message and drawable are passed in each case.
        ApiClient.getPromotionList(new ResultCallback<PromotionListResponse>() {
            @Override
            public void onSuccess(PromotionListResponse response) {
                mRecyclerViewHelper.onLoadComplete();
                // Passes the response list along with the blank-state text, the blank-state image
                // and the value 1.
                mRecyclerViewHelper.onLoadData("更多活动，敬请期待",R.drawable.show_blank_active,1,response.getPromotionList());
            }
            @Override
            public void onFailure(String msg) {
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError("更多活动，敬请期待",R.drawable.show_blank_active);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "促销汇";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    private BaseQuickAdapter<PromotionVo,BaseViewHolder> getCommonAdapter(List<PromotionVo> list) {
        // Binds each PromotionVo to the item layout. noNull keeps null name or description fields
        // from reaching the text views. The picture URL goes to ImageProxy along with the banner
        // drawable and the value 5 for the rounded image.
        return new BaseQuickAdapter<PromotionVo,BaseViewHolder>(R.layout.activity_promo_active_list_item,list){

            @Override
            protected void convert(BaseViewHolder helper, PromotionVo item) {

                helper.setText(R.id.tvActiveName,StringUtils.noNull(item.getActivityName()));
                helper.setText(R.id.tvActiveAbout,StringUtils.noNull(item.getActivityDesc()));
                RoundImageView roundImageView = helper.getView(R.id.ivActive);
                ImageProxy.getInstance().loadListOriginalRound(mContext,roundImageView,item.getActivityPicUrl(),R.drawable.promo_active_banner,5);

            }
        };
    }
}
