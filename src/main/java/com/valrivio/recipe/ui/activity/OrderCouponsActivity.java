/*
 * Lets the user pick one coupon from the list carried in an OrderCouponsEx extra and returns it to
 * the caller. Each row shows the amount, name, condition, days left and validity range. Tapping a
 * row puts the chosen CouponVo and the incoming StorePosition into the result intent and finishes
 * the activity. The result code is 3 when StorePosition is -1 and 2 otherwise, so the caller can
 * tell the two cases apart by the code alone.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.OrderCouponsEx;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderCouponsActivity extends BaseActivity {

    /** 所有优惠券,进入商品购买页面时选择特定优惠券 */
    @ViewInject(R.id.lvOrderCoupons)
    private ListView mListView;
    
    private OrderCouponsEx orderCouponsEx;
    /**
     * Defaults to 0 when the extra is absent, and is sent back unchanged in the result.
     */
    private int storePosition;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_coupons;
    }

    @Override
    protected void initViewsAndEvents() {
        
        orderCouponsEx = (OrderCouponsEx) getIntent().getSerializableExtra("OrderCouponsEx");
        storePosition = getIntent().getIntExtra("StorePosition",0);
        KLog.e("接收storePosition = " + storePosition);
        KLog.e("接收orderCouponsEx = " + JsonUtils.toJson(orderCouponsEx));

        // Without the extra, no adapter is set, the list stays empty and no result is ever set
        // here.
        if(orderCouponsEx != null){
            listViewLoadData(orderCouponsEx.getCouponVoList());
        }
    }

    private void listViewLoadData(final List<CouponVo> list) {
        mListView.setAdapter(new CommonAdapter<CouponVo>(this, list, R.layout.activity_my_coupons_item) {

            @Override
            public void convert(ViewHolder viewHolder, CouponVo item) {
                // Amount text comes from Utils.fenToIntYuan applied to the coupon money.
                viewHolder.setText(R.id.tvCouponsMoney,Utils.fenToIntYuan(item.getMoney()));
                viewHolder.setText(R.id.tvCouponsName, StringUtils.noNull(item.getName()));
                viewHolder.setText(R.id.tvCouponsCondition, StringUtils.noNull(item.getMemo()));

                if(item.getEndTime() != null){
                    // Days left are measured from the current time at the moment each row is
                    // bound, so the same coupon can show a different count when it is rebound
                    // later.
                    viewHolder.setText(R.id.tvExpireTime, "还有" + getExpireTime(new Date(),item.getEndTime()) + "天过期");
                }else {
                    viewHolder.setText(R.id.tvExpireTime,"永不过期");
                }

                if(item.getStartTime() != null && item.getEndTime() != null){
                    String start = Utils.dateToStr(item.getStartTime());
                    String end = Utils.dateToStr(item.getEndTime());
                    // Both dates are compared after formatting with Utils.dateToStr. Equal strings
                    // show the single-day text ("valid that day") instead of a start-to-end range.
                    if(start.equals(end)){
                        viewHolder.setText(R.id.tvValidTime,"当天有效");
                    }else {
                        viewHolder.setText(R.id.tvValidTime,  "有效期：" + start + " ~ " + end);
                    }

                }else {
                    // Cleared explicitly so a reused row does not keep the range text of an
                    // earlier coupon.
                    viewHolder.setText(R.id.tvValidTime,  "");
                }

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the same list given to the adapter; no header views are added
                // to this list view, so the two line up one to one.
                intent.putExtra("CouponVo", (Serializable) list.get(position));
                intent.putExtra("StorePosition", storePosition);
                // StorePosition -1 gives result code 3; any other value, including the default 0,
                // gives 2.
                setResult(storePosition==-1?3:2, intent);
                finish();
            }
        });

    }

    /**
     * Returns whole days, using Java long division, which truncates toward zero. An end 36 hours
     * after the start gives 129,600,000 ms / 86,400,000 = 1; an end 12 hours in the past gives
     * -43,200,000 / 86,400,000 = 0.
     */
    public long getExpireTime(Date dateBegin, Date dateEnd) {
        long between = (dateEnd.getTime() - dateBegin.getTime());
        return between/( 24 * 60 * 60 * 1000);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "选择优惠券";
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
