/*
 * Shows the flash-sale product list under a header holding a promo banner and a countdown.
 * initViewsAndEvents builds the list through RecyclerViewHelper and starts a refresh. Each refresh
 * calls getActityProducts, whose success callback fills the list, loads the banner and passes the
 * response to setFlashTime. setFlashTime picks a countdown to the sale's end or to the next sale's
 * start, and startCountDownTime runs two CountDownTimers: a one-second one that redraws the hour,
 * minute and second digits and refetches when it runs out, and a 100 ms one that cycles a single
 * tenths digit.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.ActivityType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductListReAdapter;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：限时特卖
 */
public class FlashSalesActivity extends BaseActivity {

    /**
     * These four views belong to the header layout, not the activity layout; they are bound when
     * initListHelper runs InjectUtils.inject on the inflated header, so they can be used only
     * after that call.
     */
    @ViewInject(R.id.micro)
    private TextView microView;
    @ViewInject(R.id.llCountDownTime)
    private LinearLayout llCountDownTime;

    @ViewInject(R.id.ivPromoBanner)
    private ImageView ivPromoBanner;
    @ViewInject(R.id.tvTime)
    private TextView tvTime;

    private RecyclerViewHelper mRecyclerViewHelper;
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;

    private final int ONE_MINUTE = 60;//一分钟的秒数
    private final int ONE_HOUR = 60 * ONE_MINUTE;//一小时的秒数

    /**
     * Both timers are replaced on every countdown start and cancelled in onDestroy;
     * secondDownTimer drives the digits and the refetch, microDownTimer only the tenths view.
     */
    private CountDownTimer secondDownTimer;
    private CountDownTimer microDownTimer;
    /**
     * Next digit shown by microDownTimer; it counts from 9 down to 0 and then wraps back to 9,
     * giving ten ticks of 100 ms per cycle.
     */
    private int microSecond = 9;
    /**
     * Filled on the first redraw and reused afterwards; the index order matches the character
     * positions of the time string.
     */
    private TextView[] textViews;


    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initListHelper(this);
    }

    private void initListHelper(Context context) {
        mCommonAdapter = new ProductListReAdapter(R.layout.activity_medicine_list_item, new ArrayList<ProductVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setCommonAdapter(mCommonAdapter)
                .setShowEmptyView(false)
                .setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // No load-more listener is set, so every refresh reloads the whole list as
                        // page 1.
                        getActityProducts();
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent;
                        // Any exception while building the intent, such as a failed cast or a bad
                        // position, is only printed, and no detail screen opens.
                        try {
                            intent = new Intent(FlashSalesActivity.this, MedicineDetailsActivity.class);
                            // 位置减去头部视图
                            intent.putExtra("ProductVo", (Serializable) mCommonAdapter.getItem(position - 1));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setComplete();
        // The header is inflated on its own and injected into this activity, so the annotated
        // fields point at its views before setHeaderView puts it at adapter position 0.
        View view = ViewUtils.inflateView(this, R.layout.activity_flash_sales_active_ad);
        InjectUtils.inject(this, view);
        mCommonAdapter.setHeaderView(view);
        mRecyclerViewHelper.autoRefresh();
    }

    /**
     * 获取活动商品
     */
    private void getActityProducts() {
        // Called on refresh and when the one-second timer finishes, so each fetch can restart the
        // countdown with fresh server times.
        ApiClient.getActityProducts(ActivityType.FlashSale, new ResultCallback<ProductListResponse>() {

            @Override
            public void onSuccess(ProductListResponse response) {
                mRecyclerViewHelper.onLoadComplete();
                // The page number is always 1 because this list has no paging.
                mRecyclerViewHelper.onLoadData(1, response.getProducts());
                ImageProxy.getInstance().loadOnceOriginal(FlashSalesActivity.this, ivPromoBanner, response.getActivityPicUrl(), R.drawable.special_banner);
                setFlashTime(response);
            }

            @Override
            public void onFailure(String message) {
                // On failure, the list and any running countdown stay as they were; only the
                // message and the stopped indicator change.
                Utils.showToast(message);
                mRecyclerViewHelper.onLoadComplete();
            }
        });
    }




    /**
     * 根据时间配置,设置限时特卖倒计时文本
     */
    private void setFlashTime(ProductListResponse response) {
        // With products on sale, the countdown runs to the end time measured against the server's
        // time rather than the device clock. Example: an end 90 seconds after the server time
        // gives time = 90000 ms.
        if (response.getProducts() != null && response.getProducts().size() > 0) {
            long time = response.getEndTime().getTime() - response.getServerTime().getTime();
            // A zero or negative difference starts no timer and leaves tvTime as it was.
            if (time > 0) {
                tvTime.setText("距离特卖结束还有");
                startCountDownTime(time);
            }
        } else {
            // With no products, a countdown to the next sale runs only when getIsNext is Bool.TRUE
            // and a start time is present; otherwise a fixed text is shown and no timer starts.
            Date startTime = response.getStartTime();
            if ((response.getIsNext() == Bool.TRUE) && startTime != null) {
                long time = startTime.getTime() - response.getServerTime().getTime();
                if (time > 0) {
                    tvTime.setText("距离特卖开始还有");
                    startCountDownTime(time);
                }
            } else {
                tvTime.setText("更多活动，敬请期待");
            }
        }
    }

    /**
     * @param time 距结束或开始的时间(毫秒)
     */
    private void startCountDownTime(long time) {
        // A timer that already exists is cancelled, and a later call starts it again with the
        // new time.
        if (secondDownTimer != null) {
            secondDownTimer.cancel();
            secondDownTimer = null;
        }
        if (secondDownTimer == null) {
            // Ticks every second with the remaining time cut to whole seconds. When it runs out,
            // it refetches, which lets setFlashTime switch from a start countdown to an end
            // countdown.
            secondDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCountDownTime(millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    getActityProducts();
                }
            }.start();
        }

        if (microDownTimer != null) {
            microDownTimer.cancel();
            microDownTimer = null;
        }
        if (microDownTimer == null) {
            // Runs for the same span but only animates the tenths digit; its value does not come
            // from millisUntilFinished.
            microDownTimer = new CountDownTimer(time, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the current digit and then decrements it; after 0 is shown, the value
                    // is -1 and is reset to 9 below.
                    microView.setText("" + (microSecond--));
                    if (microSecond < 0) {
                        microSecond = 9;
                    }
                }

                @Override
                public void onFinish() {
                }
            }.start();
        }


    }

    /**
     * 显示倒计时
     */
    private void getCountDownTime(long times) {
        // times is in seconds. Example: 3725 gives hour 1, minute (3725 % 3600) / 60 = 2, second
        // 125 % 60 = 5.
        int hour = (int) (times / ONE_HOUR);
        int minute = (int) ((times % ONE_HOUR) / ONE_MINUTE);
        int second = (int) ((times % ONE_HOUR) % ONE_MINUTE);
        // setCountDownTimeBackground reads this string one character per digit view, so it needs
        // at least seven characters: three for hours, then two each for minutes and seconds.
        String time = Utils.intToThirdStr(hour) + Utils.intToDoubleStr(minute) + Utils.intToDoubleStr(second);

        setCountDownTimeBackground(hour, time);
    }

    private void setCountDownTimeBackground(int hour, String time) {
        if (textViews == null) {
            textViews = new TextView[7];
            textViews[0] = (TextView) llCountDownTime.findViewById(R.id.hour0);
            textViews[1] = (TextView) llCountDownTime.findViewById(R.id.hour1);
            textViews[2] = (TextView) llCountDownTime.findViewById(R.id.hour2);
            textViews[3] = (TextView) llCountDownTime.findViewById(R.id.minute1);
            textViews[4] = (TextView) llCountDownTime.findViewById(R.id.minute2);
            textViews[5] = (TextView) llCountDownTime.findViewById(R.id.second1);
            textViews[6] = (TextView) llCountDownTime.findViewById(R.id.second2);
        }

        // Below 100 hours, the hundreds view is hidden, but the loop below still writes its
        // character.
        if (hour < 100) {
            textViews[0].setVisibility(View.GONE);
        }
        for (int i = 0; i < textViews.length; i++) {
            // Null entries, from ids not found in the header, are skipped.
            if (textViews[i] != null) {
                textViews[i].setText("" + time.substring(i, i + 1));
            }
        }

    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "限时特卖";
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
    protected void onDestroy() {
        // Cancelling here stops later ticks from updating header views or starting a refetch after
        // the activity is gone.
        if (microDownTimer != null) {
            microDownTimer.cancel();
        }
        if (secondDownTimer != null) {
            secondDownTimer.cancel();
        }
        super.onDestroy();
    }
}
