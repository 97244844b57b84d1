/*
 * Shows a paged list of prescriptions with pull-to-refresh and load-more, and opens a detail
 * screen when a row is tapped. initViewsAndEvents builds the adapter and hands it, the swipe
 * layout and the recycler view to a RecyclerViewHelper, then requests the first load. Refresh
 * resets pageIndex to 1 and load-more increments it. Both then call getMyRecipe, whose callbacks
 * pass the result or an error back through the helper. The pageIndex field is shared by both
 * listeners and by the failure callback, which rolls it back.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.NetworkUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListResponse;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionListVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的处方
 */
public class MyRecipeActivity extends BaseActivity {

    @ViewInject(R.id.swipe_to_load_layout)
    private SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Created once in initViewsAndEvents. The helper fills it, and the item click listener reads
     * rows back from it by position.
     */
    private BaseQuickAdapter<PrescriptionListVo, BaseViewHolder> mCommonAdapter;
    /**
     * One-based page counter. It always points at the page most recently requested, and a failed
     * load-more steps it back.
     */
    private int pageIndex = 1;
    private RecyclerViewHelper mRecyclerViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_recipe;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "我的处方";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Starts with an empty list, so nothing is shown until the helper receives the first page.
        mCommonAdapter = getCommonAdapter(new ArrayList<PrescriptionListVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout(mSwipeToLoadLayout)
                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh always goes back to page 1, whatever page load-more had
                        // reached.
                        pageIndex = 1;
                        getMyRecipe(pageIndex);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Incremented before the request, so the field already names the page
                        // being fetched. onFailure undoes this if that page fails.
                        pageIndex++;
                        getMyRecipe(pageIndex);
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes the adapter's current data, and the row object is
                        // passed on as an intent extra.
                        RecipeDetailsActivity.start(mContext, mCommonAdapter.getItem(position));
                    }
                })
                .setComplete();
        // Called only after setComplete, so the helper has its layout, adapter and listeners
        // before the first load is requested.
        mRecyclerViewHelper.autoRefresh();
    }

    /**
     * The parameter shadows the field and is captured as final. This lets each callback know which
     * page its response belongs to, even if the field has moved on since.
     */
    private void getMyRecipe(final int pageIndex) {
        ApiClient.getPrescriptionList(pageIndex, new ResultCallback<PrescriptionListResponse>() {
            @Override
            public void onSuccess(PrescriptionListResponse responseMessage) {
                // Ends the loading state in both outcomes before any data or error is shown.
                mRecyclerViewHelper.onLoadComplete();
                // Passes the empty-state text and the page this response was for, together with
                // the returned list.
                mRecyclerViewHelper.onLoadData("暂无处方", pageIndex, responseMessage.getPrescriptions());
            }

            @Override
            public void onFailure(String errorMessage) {
                mRecyclerViewHelper.onLoadComplete();
                // Rolls the counter back only for pages after the first, and only if no newer
                // request has changed it. For example, if load-more moved the field from 2 to 3
                // and page 3 fails, it returns to 2, so the next load-more asks for page 3 again.
                if (pageIndex > 1 && MyRecipeActivity.this.pageIndex == pageIndex) {
                    MyRecipeActivity.this.pageIndex = pageIndex - 1;
                }
                // With a connection, the server's message is shown with the no-prescription image.
                // Without one, a generic network prompt is shown with the no-internet image.
                if (NetworkUtils.isConnectivity(mContext)) {
                    mRecyclerViewHelper.showError(errorMessage, R.drawable.img_no_recipe);
                } else {
                    mRecyclerViewHelper.showError("请检查网络设置", R.drawable.img_no_internet);
                }
            }
        });
    }

    private BaseQuickAdapter<PrescriptionListVo, BaseViewHolder> getCommonAdapter(List<PrescriptionListVo> commonDataList) {
        return new BaseQuickAdapter<PrescriptionListVo, BaseViewHolder>(R.layout.activity_my_recipe_list_item, commonDataList) {
            @Override
            protected void convert(BaseViewHolder viewHolder, PrescriptionListVo entity) {
                // noNull keeps a missing field from reaching setText. The view with id tvAddress
                // is filled from the mobile number.
                viewHolder.setText(R.id.tvName, StringUtils.noNull(entity.getName()));
                viewHolder.setText(R.id.tvDiagnosis, StringUtils.noNull(entity.getDiagnosis()));
                viewHolder.setText(R.id.tvAddress, StringUtils.noNull(entity.getMobile()));
                // createTime is formatted as year-month-day hour:minute with a new formatter on
                // each bind.
                viewHolder.setText(R.id.tvDate, StringUtils.noNull(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(entity.getCreateTime())));
                viewHolder.setText(R.id.tvDocotrName, StringUtils.noNull(entity.getSellerName()));
                // The overdue badge shows only when the flag is exactly 1. Any other value hides
                // it.
                viewHolder.setVisible(R.id.ivRecipeOverDue, entity.getOverdue() == 1);
            }
        };
    }
}
