/*
 * Shows one category's articles as a paged list inside a lazily built fragment. Arguments read
 * during lazy init give the category id, and a RecyclerViewHelper links the swipe layout, adapter
 * and listeners. Refresh and load-more set the shared pageIndex and then call getFindArticleList.
 * That call captures the page, and its callback passes the page and articles to the helper, or
 * rolls pageIndex back when a later page fails. Tapping a row opens NewsDetailsActivity with the
 * tapped article as an extra.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.article.ArticleListResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ArticleVo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.NewsDetailsActivity;
import com.valrivio.recipe.ui.base.BaseLazyFragment;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功     能：发现页 ViewPager Item，按类目分页显示文章列表
 */
public class DiscoveryItemFragment extends BaseLazyFragment {
    private int position;
    private Long catalogId;
    private String adPosition;
    private BaseQuickAdapter<ArticleVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    /**
     * One-based page of the latest list request: refresh resets it to 1, load-more adds 1, and a
     * failed later page takes it back down.
     */
    private int pageIndex = 1;

    public DiscoveryItemFragment() {
    }

    public static DiscoveryItemFragment newInstance() {
        return new DiscoveryItemFragment();
    }

    @Override
    protected int getLazyLayoutId() {
        return R.layout.fragment_news_card;
    }

    @Override
    protected void initLazyViewsAndEvents() {
        // These reads need arguments to be set; Bundle.getLong returns 0 for a missing key, so
        // catalogId is never null here even though its type allows it.
        position = getArguments().getInt("Position");
        catalogId = getArguments().getLong("CatalogId");
        adPosition= getArguments().getString("AdPosition");
        initListHelper(mContext);
    }

    private void initListHelper(final Context mContext) {
        List<ArticleVo> list = new ArrayList<>();
        mCommonAdapter = getCommonAdapter(list);
        // Each setter returns the helper so the calls chain; setComplete ends the setup before the
        // first load is asked for.
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout((SwipeToLoadLayout) rootView.findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) rootView.findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refreshing always restarts at page 1, so the helper gets page 1 data
                        // back.
                        pageIndex = 1;
                        getFindArticleList(catalogId);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The page number is advanced before the request is made, and the request
                        // captures it.
                        pageIndex++;
                        getFindArticleList(catalogId);
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent=new Intent(mContext,NewsDetailsActivity.class);
                        // The cast needs ArticleVo to be Serializable, or it throws at runtime;
                        // this position is the clicked row and shadows the field of the same name.
                        intent.putExtra("ArticleVo",(Serializable)mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                })
                .setComplete();
        mRecyclerViewHelper.autoRefresh(10);
    }

    private BaseQuickAdapter<ArticleVo, BaseViewHolder> getCommonAdapter(final List<ArticleVo> list) {
        // Image width is the screen width less 10dp on each side, at a 4:1.95 shape; for example
        // 1080px at density 3 gives 1080 - 60 = 1020 wide and 1020 / 1.95 ≈ 523 high.
        float imageWidth = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2pix(mContext, 10) * 2;
        final float imageHeight = imageWidth / 1.95f;
        return new BaseQuickAdapter<ArticleVo, BaseViewHolder>(R.layout.fragment_supter_awesome_card_list_item, list) {
            @Override
            public void convert(BaseViewHolder holder, ArticleVo vo) {
                holder.setText(R.id.tvNewsName, StringUtils.noNull(vo.getTitle()));
                ImageView iv = holder.getView(R.id.ivNews);
                // The height is set only while the ImageView has no tag, so a view that already
                // has a tag keeps its current height.
                if (iv.getTag()==null){
                    ViewUtils.setViewHeight(iv, (int) imageHeight);
                }
                ImageProxy.getInstance().loadListOriginalRound(mContext, iv, vo.getCoverImgUrl(),
                        R.drawable.news_card_list_img,5);
            }
        };
    }

    /**
     * 获取发现文章List
     */
    private void getFindArticleList(final Long catalogId) {
        KLog.e("getFindArticleList catalogId = "+catalogId);
        // The page is captured when the request is sent, so a refresh or load-more in between
        // does not change which page the response and cache key belong to.
        final int page = pageIndex;
        // The cache key joins the category id and page with no separator; catalogId 7 on page 1
        // gives FindArticleList71.
        ApiClient.getFindArticleList(catalogId,page, new ResultCallback<ArticleListResponse>() {
            @Override
            public String getCacheKey() {
                // 只缓存第一页
                return page > 1 ? null
                        : MessageType.FindArticleList.name() + String.valueOf(catalogId) + page;
            }

            @Override
            public void onSuccess(ArticleListResponse response) {
                // The loading state is ended before the data is handed over, on both success and
                // failure.
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData(page, response.getArticles());
            }

            @Override
            public void onFailure(String ex) {
                mRecyclerViewHelper.onLoadComplete();
                // The rollback only happens when no newer request has moved pageIndex; a failed
                // page 3 while pageIndex is still 3 sets it to 2, so the next load-more asks for
                // page 3 again, while a refresh in between leaves pageIndex at 1.
                if (page > 1 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                mRecyclerViewHelper.showError(ex);
            }
        });
    }
}
