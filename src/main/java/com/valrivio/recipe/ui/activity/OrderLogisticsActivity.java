/*
 * Shows delivery tracking for one order, taken from the serialized OrderInfoVo stored in the
 * intent under "OrderInfoVo". initViewsAndEvents reads that order, and setExpress fills the
 * header: carrier name, tracking number, item count and the first product's thumbnail. When the
 * order has a carrier type, getLogisticsQuery asks the server for trace records while a wait
 * dialog shows. On success, listViewLoadData turns the numeric status into text through STATUS,
 * replaces the carrier name and tracking number with the response's values, and binds the trace
 * list with the first row highlighted as the newest step.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.LogisticsType;
import com.valrivio.recipe.entity.enums.OrderStatus;
import com.valrivio.recipe.entity.message.client.logistics.LogisticsQueryResponse;
import com.valrivio.recipe.entity.message.vo.OrderInfoVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.NoScollListView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

/**
 * 物流详情
 */
public class OrderLogisticsActivity extends BaseActivity {

    @ViewInject(R.id.tvOrderNo)
    private TextView tvOrderNo;
    @ViewInject(R.id.tvExpressStatus)
    private TextView tvExpressStatus;
    @ViewInject(R.id.tvProductTotal)
    private TextView tvProductTotal;
    @ViewInject(R.id.lvLogistics)
    private NoScollListView mListView;
    @ViewInject(R.id.tvExpressName)
    private TextView tvExpressName;
    @ViewInject(R.id.ivProductImage)
    private ImageView ivProductImage;
    /**
     * Set once from the intent before any query starts, because listViewLoadData reads the
     * tracking number from it again when the response arrives.
     */
    private OrderInfoVo orderInfoVo;
    //0为查询出错，1为暂无记录，2为在途中，3为派送中，4为已签收，5为拒收，6为疑难件，7为退回
    private final String[] STATUS = {"查询出错", "暂无记录", "在途中", "派送中", "已签收", "拒收", "疑难件", "退回"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_logistics;
    }

    @Override
    protected void initViewsAndEvents() {
        // Returns null when the extra is absent; then nothing is filled in and no request is made.
        orderInfoVo = (OrderInfoVo) getIntent().getSerializableExtra("OrderInfoVo");
        if (orderInfoVo != null) {
            setExpress(orderInfoVo);
        }
    }

    private void setExpress(OrderInfoVo orderInfoVo) {
        // The query needs a carrier type, so an order without one gets no network call and only
        // shows the no-record status.
        if (orderInfoVo.getLogisticsType() != null) {
            tvExpressName.setText(orderInfoVo.getLogisticsType().getText() + "");
            // Filled right away, with noNull turning a missing number into empty text, so the
            // header is not blank while the query runs; a successful response overwrites it.
            tvOrderNo.setText(StringUtils.noNull(orderInfoVo.getLogisticsNo()));
            getLogisticsQuery(orderInfoVo.getOrderStatus(), orderInfoVo.getOrderNo(), orderInfoVo.getLogisticsType(), orderInfoVo.getLogisticsNo());
        } else {
            tvExpressStatus.setText("暂无记录");
        }
        // Shown whether or not tracking exists; for example a total of 3 displays as "3件商品".
        tvProductTotal.setText(orderInfoVo.getProductTotal() + "件商品");

        // Only the first product's image is used. For a null or empty product list the image view
        // keeps what the layout gives it.
        if (orderInfoVo.getProducts() != null && !orderInfoVo.getProducts().isEmpty()) {
            ImageProxy.getInstance().loadListSmall(this, ivProductImage, orderInfoVo.getProducts().get(0).getProductImgUrl(), R.drawable.store_category_product_default);
        }

    }

    /**
     * Both callbacks dismiss the wait dialog first, so it never stays up. A failure only shows the
     * server message as a toast and leaves the header as setExpress filled it.
     */
    private void getLogisticsQuery(OrderStatus orderStatus, Long orderNo, LogisticsType LogisticsType, String LogisticsNo) {
        showWaitDialog();
        ApiClient.getLogisticsQuery(orderStatus, orderNo, LogisticsType, LogisticsNo, new ResultCallback<LogisticsQueryResponse>() {
            @Override
            public void onSuccess(LogisticsQueryResponse logisticsQueryResponse) {
                dismissWaitDialog();
                listViewLoadData(logisticsQueryResponse);
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    private void listViewLoadData(LogisticsQueryResponse logisticsQueryResponse) {
        // For example, status 4 shows "已签收" (signed for), and status 1 shows "暂无记录" (no record).
        int status = logisticsQueryResponse.getStatus();
        tvExpressStatus.setText(STATUS[status] + "");
        tvExpressName.setText(logisticsQueryResponse.getName() + "");
        tvOrderNo.setText(orderInfoVo.getLogisticsNo() + "");
        // Rows follow the order of the response's trace list, and row 0 is styled as the most
        // recent step, so the server is expected to return newest first.
        mListView.setAdapter(new CommonAdapter<LogisticsQueryResponse.TraceInfo>(this, logisticsQueryResponse.getData(), R.layout.activity_order_logistics_item) {
            @Override
            public void convert(ViewHolder holder, LogisticsQueryResponse.TraceInfo orderLogisticsInfo) {
                TextView tvContent = (TextView) holder.getView(R.id.tvContent);
                TextView tvTime = (TextView) holder.getView(R.id.tvTime);
                ImageView ivPoint = (ImageView) holder.getView(R.id.ivPoint);
                ImageView ivPointLine = (ImageView) holder.getView(R.id.ivPointLine);
                tvContent.setText(StringUtils.noNull(orderLogisticsInfo.getContent()));
                tvTime.setText(StringUtils.noNull(orderLogisticsInfo.getTime()));
                // Every attribute is set in both branches because list rows are recycled: a view
                // reused from position 0 must lose its green highlight and hidden connector.
                int position = holder.getRealPosition();

                // The newest record hides its connector line, uses the latest-step dot and green
                // text; older rows show the line with the grey node style.
                if (position == 0) {
                    //为最新一条记录
                    ivPointLine.setVisibility(View.INVISIBLE);
                    ivPoint.setImageResource(R.drawable.myorder_logistics_step_latest);
                    tvContent.setTextColor(getResources().getColor(R.color.green));
                    tvTime.setTextColor(getResources().getColor(R.color.green));
                } else {
                    ivPointLine.setVisibility(View.VISIBLE);
                    ivPoint.setImageResource(R.drawable.myorder_logistics_step_node);
                    tvContent.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                    tvTime.setTextColor(getResources().getColor(R.color.color_a0a0a0));
                }

            }
        });
        // Adds a one-pixel divider as a footer under the last trace entry.
        View view = ViewUtils.inflateView(this, R.layout.line_one_px);
        mListView.addFooterView(view);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "查看物流";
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
