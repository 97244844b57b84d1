/*
 * Paged list of reviews for the product whose code arrives in the "ProductCode" extra.
 * RecyclerViewHelper ties together the swipe layout, the recycler view and the adapter.
 * Pull-to-refresh resets pageIndex to 1 and load-more increases it; both then call
 * getMedicineComment. Its callbacks end the loading state, then either hand the results to the
 * helper with "暂无评论" as the empty-list text or show the error. An automatic refresh at set-up
 * starts the first load.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.product.ProductCommentResponse;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MedicineCommentActivity extends BaseActivity {
    /**
     * One-based number of the page last requested; a refresh sets it back to 1.
     */
    private int pageIndex = 1;
    private BaseQuickAdapter<CommentVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;
    private String productCode;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        productCode = getIntent().getStringExtra("ProductCode");

        initListHelper(this);
    }

    private void initListHelper(final Context context) {
        // The adapter starts empty; rows arrive later through the helper's onLoadData.
        mCommonAdapter = getCommonAdapter(new ArrayList<CommentVo>());

        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        pageIndex = 1;
                        getMedicineComment(productCode, pageIndex);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The page is increased before the request and is set back if the
                        // request fails.
                        pageIndex++;
                        getMedicineComment(productCode, pageIndex);
                    }
                })
                .setComplete();
        // Asks the helper to refresh at once, so the list loads without the user having to pull.
        mRecyclerViewHelper.autoRefresh();
    }

    private BaseQuickAdapter<CommentVo, BaseViewHolder> getCommonAdapter(List<CommentVo> list) {
        return new BaseQuickAdapter<CommentVo, BaseViewHolder>(R.layout.fragment_medicine_details_comment_list_item, list) {
            @Override
            public void convert(BaseViewHolder helper, CommentVo item) {
                // Concatenating with "" turns each value into a String before it is set on the
                // view.
                helper.setText(R.id.tvCommentContent, item.getComment() + "");
                // The reviewer's phone number is shown after passing through Utils.setMobileGone.
                helper.setText(R.id.tvCommentName, Utils.setMobileGone(item.getUserPhone()) + "");
                helper.setText(R.id.tvCommentDate, item.getCreateDate() + "");
                ((RatingBar) helper.getView(R.id.rbMedicineComment)).setRating(StringUtils.noNull(item.getProductScore()));
            }
        };
    }

    /**
     * The final parameter is captured by both callbacks and hides the field, so the field is
     * reached as MedicineCommentActivity.this.pageIndex.
     */
    private void getMedicineComment(String productCode, final int pageIndex) {
        ApiClient.getProductComment(productCode, pageIndex, new ResultCallback<ProductCommentResponse>() {

            @Override
            public void onSuccess(ProductCommentResponse productCommentResponse) {
                // The loading indicator is ended before the data is applied, in both callbacks.
                mRecyclerViewHelper.onLoadComplete();
                // Passes the requested page number, the returned list and the empty-list text to
                // the helper.
                mRecyclerViewHelper.onLoadData("暂无评论", pageIndex, productCommentResponse.getCommentList());
            }

            @Override
            public void onFailure(String errMsg) {
                mRecyclerViewHelper.onLoadComplete();
                // Rolls the page back only when a later page fails and no newer request has moved
                // the field. If the field is 3 and page 3 fails, it becomes 2 and the next
                // load-more asks for page 3 again. If a refresh has reset the field to 1 in the
                // meantime, the failure leaves it at 1.
                if (pageIndex > 1 && MedicineCommentActivity.this.pageIndex == pageIndex) {
                    MedicineCommentActivity.this.pageIndex--;
                }
                mRecyclerViewHelper.showError(errMsg);
            }
        });
    }


    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "商品评价";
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
