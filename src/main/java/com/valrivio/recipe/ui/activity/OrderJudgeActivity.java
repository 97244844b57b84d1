/*
 * Collects a score and comment for each product of an order, plus logistics and service scores,
 * and submits them. The order number arrives as a long extra. The fetched GoProductCommentResponse
 * is kept in commentResponse. Its product objects back the list rows, whose rating bars and
 * comment boxes write into them directly. Submitting copies those objects into CommentVo entries
 * and sends them with the two bar ratings. Submitting does nothing until the fetch has succeeded;
 * on success the order detail screen closes and this one finishes.
 */
package com.valrivio.recipe.ui.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralrelia.common.ActivityManager;
import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.CommentVo;
import com.valrivio.recipe.entity.message.vo.GoProductCommentResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoProductCommentVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.NoScollListView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:订单评价
 */
public class OrderJudgeActivity extends BaseActivity {

    @ViewInject(R.id.lvJudge)
    private NoScollListView mListView;

    @ViewInject(R.id.tvStoreName)
    private TextView tvStoreName;

    @ViewInject(R.id.rbLogistics)
    private RatingBar rbLogistics;
    @ViewInject(R.id.rbService)
    private RatingBar rbService;

    @ViewInject(R.id.commitLogistics)
    private Button commitLogistics;

    /**
     * 订单号
     **/
    private Long orderNo;
    /**
     * 商品评价
     **/
    private GoProductCommentResponse commentResponse;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_judge;
    }


    @Override
    protected void initViewsAndEvents() {
        // A missing extra reads as 0, which is rejected. No listener is set and no request is
        // made, so the screen stays empty.
        orderNo = getIntent().getLongExtra("OrderNo", 0);
        if (orderNo == 0) {
            Utils.showToast("订单号有误");
            return;
        }
        UIHelper.setRatingBarMinAtOne(rbLogistics);
        UIHelper.setRatingBarMinAtOne(rbService);
        commitLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交商品评分
                if (commentResponse != null) {
                    // The list sent is the same one the adapter rows edit, so it carries the
                    // user's current scores and comments.
                    commitJudge(commentResponse.getProducts());
                }
            }
        });
        getGoProductComment(orderNo);
    }

    private void getGoProductComment(Long orderNo) {
        showWaitDialog();
        ApiClient.getGoProductComment(orderNo, new ResultCallback<GoProductCommentResponse>() {
            @Override
            public void onSuccess(GoProductCommentResponse response) {
                dismissWaitDialog();
                // Kept for the submit button, which needs its products and order number.
                commentResponse = response;
                tvStoreName.setText(StringUtils.noNull(commentResponse.getStoreName()));
                setOrderProductAdapter(commentResponse.getProducts());
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }


    /**
     * Each row binds one product object and keeps it updated as the user rates and types.
     */
    private void setOrderProductAdapter(List<OrderInfoProductCommentVo> products) {
        mListView.setAdapter(new CommonAdapter<OrderInfoProductCommentVo>(this, products, R.layout.activity_order_judge_product_item) {
            @Override
            public void convert(ViewHolder helper, final OrderInfoProductCommentVo item) {
                helper.setText(R.id.tvStoreMedicineName, item.getProductName() + "");
                helper.setText(R.id.tvStoreMedicineCount, "x" + item.getCount());
                ImageView imageView = (ImageView) helper.getView(R.id.ivStoreMedicine);
                ImageProxy.getInstance().loadListSmall(mContext, imageView, item.getProductImgUrl(), R.drawable.store_category_product_default);

                RatingBar rating = (RatingBar) helper.getView(R.id.rbProduct);
                // A reused row shows this item's score; a product the user never touches still
                // carries full stars.
                rating.setOnRatingBarChangeListener(null);
                rating.setRating(item.getProductScore() != null ? item.getProductScore() : rating.getNumStars());
                // Writes the shown score back, so the item has a score before any touch.
                item.setProductScore((int) rating.getRating());
                rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // A rating of 0 is pushed back to 1. setRating(1) fires this listener
                        // again, which stores 1, so scores stay between 1 and the star count.
                        if (rating == 0) {
                            ratingBar.setRating(1);
                        }
                        // The cast drops half stars, e.g. 3.5 is stored as 3.
                        item.setProductScore((int) ratingBar.getRating());
                    }
                });

                EditText etComment = (EditText) helper.getView(R.id.etProductComment);
                // A reused row drops the watcher of the item it showed before. When the item has no
                // comment, it takes a preset positive comment, which an untouched row submits.
                if (etComment.getTag() instanceof TextWatcher) {
                    etComment.removeTextChangedListener((TextWatcher) etComment.getTag());
                }
                if (item.getComment() == null) {
                    item.setComment("非常满意，好评！");
                }
                // The text is set after the old watcher is removed and before the new one is
                // added, so filling the box writes into no item.
                etComment.setText(item.getComment());
                ViewUtils.setEditTextToRight(etComment);
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String comment = s.toString();
                        // Clearing the box keeps the last non-empty comment, e.g. the preset one,
                        // so an empty comment is never stored.
                        if (!StringUtils.isEmpty(comment)) {
                            item.setComment(comment);
                        }
                    }
                };
                etComment.addTextChangedListener(watcher);
                // The tag holds this watcher so the next bind of this view can remove it.
                etComment.setTag(watcher);
            }
        });
    }

    /**
     * 提交评价
     *
     * @param products
     */
    private void commitJudge(List<OrderInfoProductCommentVo> products) {
        // A null or empty product list sends nothing and shows no dialog.
        if (products != null && !products.isEmpty()) {
            // This dialog is dismissed in getAddProductComment's callbacks.
            showWaitDialog();
            List<CommentVo> commentVos = new ArrayList<>();
            // Each product's code, current score and comment are copied into a CommentVo.
            for (int i = 0, j = products.size(); i < j; i++) {
                OrderInfoProductCommentVo productVo = products.get(i);

                CommentVo commentVo = new CommentVo();
                commentVo.setProductCode(productVo.getProductCode());
                commentVo.setProductScore(productVo.getProductScore());
                commentVo.setComment(productVo.getComment());
                commentVos.add(commentVo);
            }
            getAddProductComment(commentVos);
        }
    }

    /**
     * 提交评分 --销售人员 配送人员
     *
     * @param commentVos
     */
    private void getAddProductComment(List<CommentVo> commentVos) {

        if (commentVos != null && !commentVos.isEmpty()) {
            // The order number comes from the fetched response. The two bar ratings are cast to
            // int, dropping half stars.
            ApiClient.getAddProductComment(commentResponse.getOrderNo(), (int) rbLogistics.getRating(), (int) rbService.getRating(), commentVos, new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage result) {
                    TransferRefresh.getInstance().setRefreshOrders(true);
                    // Closes the order detail screen that opened this one from its Unevaluate
                    // state.
                    ActivityManager.getAppManager().finishActivity(OrderDetailActivity.class);
                    // The listener is registered before dismissWaitDialog runs, so the toast and
                    // finish happen on that dismissal.
                    setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface arg0) {
                            Utils.showToast("评价成功！");
                            finish();
                        }
                    });
                    dismissWaitDialog();
                }

                @Override
                public void onFailure(String msg) {
                    // On failure the screen stays, keeping the entered ratings and comments for
                    // another try.
                    dismissWaitDialog();
                    Utils.showToast(msg);
                }
            });
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "评价";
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
