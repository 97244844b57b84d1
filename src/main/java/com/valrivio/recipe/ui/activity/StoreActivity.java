/*
 * Shows one store's page: a header with logo, name, fan count, follow button and a horizontal
 * coupon strip, above a two-column product grid that the server pages and sorts. The store id
 * comes from the "StoreId" intent extra. 200 ms after setup, store details, coupons and page one
 * of products are requested as three independent calls, and each callback fills only its own part
 * of the screen. The shared fields pageIndex, sortProperty and sortType drive every product
 * request: refresh and the sort buttons reset pageIndex to 1, load-more raises it, and a failed
 * load lowers it again. Follow and unfollow update isFollow and a locally kept fansTotal, then set
 * the TransferRefresh refresh-menu flag.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.recyclerview.RcvAdapterWrapper;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.ObtainType;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.entity.message.client.store.StoreInfoResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.client.user.CouponsResponse;
import com.valrivio.recipe.entity.message.vo.CouponVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductGridReAdapter;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.ImageTextButton;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Title: 店铺选药
 */
public class StoreActivity extends BaseActivity {

    @ViewInject(R.id.btFollow)
    private RelativeLayout btFollow;
    @ViewInject(R.id.rcvCompons)
    private RecyclerView rcvCompons;
    @ViewInject(R.id.ivFollow)
    private ImageView ivFollow;
    @ViewInject(R.id.tvFollow)
    private TextView tvFollow;
    @ViewInject(R.id.tvStoreFans)
    private TextView tvStoreFans;
    @ViewInject(R.id.ivStoreLogo)
    private CircleImageView ivStoreLogo;
    @ViewInject(R.id.tvStoreName)
    private TextView tvStoreName;

    /**
     * Sort buttons for popularity, price and sales; the click handler keeps exactly one of them
     * selected, and each button holds its own sort direction, which is read with getSortType when
     * it is clicked.
     */
    @ViewInject(R.id.btPeople)
    private ImageTextButton btPeople;
    @ViewInject(R.id.btPrice)
    private ImageTextButton btPrice;
    @ViewInject(R.id.btSales)
    private ImageTextButton btSales;

    /**
     * Owns the swipe layout, grid, adapter and header wiring; its isRefreshing() also gates the
     * sort buttons.
     */
    private RecyclerViewHelper mRecyclerViewHelper;
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;
    /**
     * Stays null until a coupon response arrives with a non-empty list.
     */
    private RcvAdapterWrapper<CouponVo> mCouponsAdapter;

    // 店铺id
    private Long storeId;
    // 页码
    private int pageIndex = 1;
    // 是否关注
    private boolean isFollow;
    // 默认以人气排序
    private ProductSortField sortProperty = ProductSortField.FavoriteTotal;
    // 升降序标识
    private Bool sortType = Bool.FALSE;

    /**
     * Seeded from the server's fans total, then adjusted locally by one on each successful follow
     * or unfollow rather than fetched again.
     */
    private int fansTotal;
    /**
     * Null until store details load; search, contact and unfollow check it before use.
     */
    private StoreVo storeVo;

    /**
     * Created on the first successful share-content response and reused for later shares.
     */
    private UmengShare umengShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing extra yields 0, which the delayed loader treats as no store, so nothing is
        // requested.
        storeId = getIntent().getLongExtra("StoreId", 0);

        initListHelper(this);
    }

    /**
     * Builds the header, the list helper and the sort buttons, then schedules the first loads.
     */
    private void initListHelper(Context context) {
        // 初始化
        mCommonAdapter = new ProductGridReAdapter(R.layout.activity_store_product_grid_item, new ArrayList<ProductVo>());

        View view = ViewUtils.inflateView(this, R.layout.activity_store_header);
        // Binds this activity's @ViewInject fields against the inflated header, so header widgets
        // such as the follow button and coupon strip are looked up there.
        InjectUtils.inject(this, view);

        // A two-column grid with the header view on top; the builder chain ends with
        // setComplete().
        mRecyclerViewHelper =
                RecyclerViewHelper.init(context)
                        .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                        .setLayoutManager(new GridLayoutManager(context, 2))
                        .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                        .setCommonAdapter(mCommonAdapter)
                        .setHeaderView(view)
                        .setEnableDivider(true)
                        .setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // Refresh starts again from page 1 and keeps the current sort
                                // field and direction.
                                pageIndex = 1;

                                getStoreMedicineList(sortProperty, sortType);
                            }
                        }).setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // The page number is raised before the request;
                                // getStoreMedicineList's failure path lowers it again so the next
                                // load-more asks for the same page.
                                pageIndex++;

                                getStoreMedicineList(sortProperty, sortType);
                            }
                        })
                        .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // 药品点击
                                Intent intent = new Intent(StoreActivity.this, MedicineDetailsActivity.class);
                                ProductVo productVo = mCommonAdapter.getItem(position);
                                // The cast requires ProductVo to implement Serializable; the
                                // detail screen reads the item under the "ProductVo" key.
                                intent.putExtra("ProductVo", (Serializable) productVo);
                                startActivity(intent);
                            }
                        })
                        .setComplete();

        // Initial button state matches the field defaults: popularity is selected, and every
        // button starts at Bool.FALSE, the same value as sortType's default.
        btPeople.setText("人气");
        btPeople.setSortType(Bool.FALSE);
        btPeople.setIsSelected(true);

        btPrice.setText("价格");
        btPrice.setSortType(Bool.FALSE);
        btPrice.setIsSelected(false);

        btSales.setText("销量");
        btSales.setSortType(Bool.FALSE);
        btSales.setIsSelected(false);

        // The three requests below are independent, so their callbacks can arrive in any order.
        Tasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (storeId != 0) {
                    // 获取店铺信息
                    getStoreMedicineDetails();

                    //获取优惠券
                    getFindStoreCoupons(storeId);
                    // 设置列表数据
                    showWaitDialog();
                    // Only the product list shows the wait dialog; both of its callbacks dismiss
                    // it.
                    getStoreMedicineList(sortProperty, sortType);
                }
            }
        }, 200);
    }

    /**
     * One handler for all header clicks, switching on the view id.
     */
    @OnClick({R.id.btFollow, R.id.llSearch, R.id.btPrice, R.id.btSales,
            R.id.btMedicineCatelog, R.id.btStoreIntroduce, R.id.btStoreContact, R.id.btPeople, R.id.rlShare})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlShare:
                // 分享
                setUmengShare();
                break;
            // Ignored while the helper is refreshing, so a sort change does not start a second
            // page-1 load during a refresh.
            case R.id.btPeople:
                // 人气
                if (!mRecyclerViewHelper.isRefreshing()) {
                    btPeople.setIsSelected(true);
                    btSales.setIsSelected(false);
                    btPrice.setIsSelected(false);
                    pageIndex = 1;
                    sortProperty = ProductSortField.FavoriteTotal;
                    // The direction comes from the clicked button itself, so each sort field keeps
                    // its own direction.
                    sortType = btPeople.getSortType();
                    showWaitDialog();
                    getStoreMedicineList(sortProperty, sortType);
                }
                break;
            // Following needs a login; without one the user is sent to LoginActivity and the
            // follow state is unchanged.
            case R.id.btFollow:
                // 关注
                if (UserInfo.getInstance().isLogin()) {
                    if (isFollow) {
                        cancelFollow();
                    } else {
                        addFollow();
                    }
                } else {
                    // 没登陆跳转到登录界面
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Searching needs the store's SellerNo, so this does nothing until store details have
            // loaded.
            case R.id.llSearch:
                // 搜索
                if (storeVo != null) {
                    intent = new Intent(this, SearchInStoreActivity.class);
                    intent.putExtra("SellerNo", storeVo.getSellerNo());
                    startActivity(intent);
                }
                break;
            // Same pattern as popularity: deselect the others, go back to page 1 and take this
            // button's direction.
            case R.id.btSales:
                // 销量
                if (!mRecyclerViewHelper.isRefreshing()) {
                    btPeople.setIsSelected(false);
                    btSales.setIsSelected(true);
                    btPrice.setIsSelected(false);
                    pageIndex = 1;
                    sortProperty = ProductSortField.SalesTotal;
                    sortType = btSales.getSortType();
                    showWaitDialog();
                    getStoreMedicineList(sortProperty, sortType);
                }
                break;
            // Same pattern again, sorting by sales price.
            case R.id.btPrice:
                // 价格
                if (!mRecyclerViewHelper.isRefreshing()) {
                    btPeople.setIsSelected(false);
                    btSales.setIsSelected(false);
                    btPrice.setIsSelected(true);
                    pageIndex = 1;
                    sortProperty = ProductSortField.SalesPrice;
                    sortType = btPrice.getSortType();
                    showWaitDialog();
                    getStoreMedicineList(sortProperty, sortType);
                }
                break;
            // Opens the catalog scoped to this store; the enums are passed by name as strings.
            case R.id.btMedicineCatelog:
                // 药品分类
                intent = new Intent(this, HealthCategoryActivity.class);
                intent.putExtra("StoreId", storeId);
                intent.putExtra("StoreQueryType", StoreQueryType.Store.name());
                intent.putExtra("CatalogType", CatalogType.ProductCatalog.name());
                startActivity(intent);
                break;
            // Passes the current storeVo, which is still null if details have not loaded yet,
            // together with the current follow flag.
            case R.id.btStoreIntroduce:
                // 店铺描述
                intent = new Intent(this, StoreDetailsActivity.class);
                intent.putExtra("StoreVo", storeVo);
                intent.putExtra("isFollow", isFollow);
                startActivity(intent);
                break;
            // Uses the store name for the dialog title and the store's mobile number.
            case R.id.btStoreContact:
                // 联系店铺
                if (storeVo != null) {
                    UIHelper.callPhoneDialog(this, "联系" + storeVo.getName(), storeVo.getMobile());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches share text, title, image and link for this store from the server, then hands them to
     * UmengShare.
     */
    private void setUmengShare() {
        showWaitDialog();
        ApiClient.getShareContent(ShareType.Store, null, null, storeId,
                new ResultCallback<GetShareContentResponse>() {
                    @Override
                    public void onSuccess(GetShareContentResponse response) {
                        dismissWaitDialog();
                        if (umengShare == null) {
                            umengShare = new UmengShare(StoreActivity.this);
                        }
                        umengShare.shareContent(response.getContent(), response.getTheme(), response.getImgUrl(), response.getShareUrl());
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissWaitDialog();
                        Utils.showToast(error);
                    }
                });
    }

    /**
     * 获取店铺铺药信息
     */
    private void getStoreMedicineDetails() {
        // Loads store info and the user's follow flag for this store.
        ApiClient.getStoreMedicineDetails(storeId, StoreQueryType.Store,
                new ResultCallback<StoreInfoResponse>() {
                    @Override
                    public void onSuccess(StoreInfoResponse response) {
                        // isFollow must be set before setStoreDetails, because that method reads
                        // it to draw the follow button.
                        isFollow = response.isAttentionFlag();
                        setStoreDetails(response.getStoreVo());
                    }

                    @Override
                    public void onFailure(String error) {
                        Utils.showToast(error);
                    }
                });
    }

    /**
     * 设置店铺详情
     *
     * @param storeVo 店铺详情
     */
    private void setStoreDetails(final StoreVo storeVo) {
        // Caching storeVo is what enables search, contact and unfollow.
        this.storeVo = storeVo;

        ImageProxy.getInstance().loadOnceOriginal(this, ivStoreLogo, storeVo.getLogo(), R.drawable.personal_store_logo);
        tvStoreName.setText(StringUtils.noNull(storeVo.getName()));
        // For example, a value of 12 shows "关注  12", and a later follow shows 13.
        fansTotal = StringUtils.noNull(storeVo.getFansTotal());
        tvStoreFans.setText("关注  " + fansTotal);

        setFollowButton(isFollow);
    }

    /**
     * Switches the follow button between its followed look and its not-followed look: text, text
     * color, icon and background.
     */
    private void setFollowButton(boolean isFollow) {
        if (isFollow) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(getResources().getColor(R.color.green));
            ivFollow.setImageResource(R.drawable.store_btn_fans_pressed);

            btFollow.setBackgroundResource(R.drawable.store_btn_fans_white_bg);
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(getResources().getColor(R.color.white));
            ivFollow.setImageResource(R.drawable.store_btn_fans);

            btFollow.setBackgroundResource(R.drawable.overall_btn_green_selector);
        }
    }

    /**
     * 获取药品列表
     *
     * @param sortProperty 排序字段
     * @param sortType     升降序
     */
    private void getStoreMedicineList(ProductSortField sortProperty, Bool sortType) {
        // The page comes from the pageIndex field, not from a parameter, so callers set pageIndex
        // first.
        ApiClient.getProductList(pageIndex, null, null, StoreQueryType.Store, storeId,
                sortProperty, sortType, new ResultCallback<ProductListResponse>() {
                    @Override
                    public void onSuccess(ProductListResponse response) {
                        dismissWaitDialog();
                        // Ends the swipe spinner, then passes the page number with the products so
                        // the helper can place them.
                        mRecyclerViewHelper.onLoadComplete();
                        mRecyclerViewHelper.onLoadData(pageIndex, response.getProducts());
                    }

                    @Override
                    public void onFailure(String error) {
                        dismissWaitDialog();
                        Utils.showToast(error);
                        // Only pages above 1 are rolled back. For example, a load-more to page 3
                        // that fails returns pageIndex to 2, so the next load-more asks for page 3
                        // again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        mRecyclerViewHelper.onLoadComplete();
                    }
                });
    }

    /**
     * 设置优惠券适配器
     *
     * @param mData 数据源
     * @return 优惠券适配器
     */
    private RcvAdapterWrapper<CouponVo> getCouponsAdapter(List<CouponVo> mData) {
        // Today is formatted once per adapter with the same Utils.dateToStr used for end times, so
        // equal strings mean the coupon expires today.
        final String today = Utils.dateToStr(new Date());
        return new RcvAdapterWrapper<CouponVo>(this, mData, R.layout.activity_store_coupons_item) {

            @Override
            public void convert(ViewHolder holder, final CouponVo couponVo) {
                // Amounts are in fen and shown as whole yuan.
                holder.setText(R.id.tvMoney, "¥" + Utils.fenToIntYuan(couponVo.getMoney()));

                // 有条件表示满减
                if (couponVo.getConditionMoney().intValue() < 0) {
                    holder.setText(R.id.tvTitle, "通用券");
                } else {
                    holder.setText(R.id.tvTitle, "本店消费满" + Utils.fenToIntYuan(couponVo.getConditionMoney()) + "元可用");
                }

                String validTime = Utils.dateToStr(couponVo.getEndTime());
                if (validTime.equals(today)) {
                    // 今天到期
                    holder.setText(R.id.tvValidDate, validTime + "当天有效");
                } else {
                    // 有效期至到期日
                    holder.setText(R.id.tvValidDate, "有效期至" + validTime);
                }

                // 领取
                holder.setOnClickListener(R.id.btCoupons, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Claiming needs a login; otherwise LoginActivity opens.
                        if (UserInfo.getInstance().isLogin()) {
                            getObtainCoupon(couponVo);
                        } else {
                            StoreActivity.this.startActivity(LoginActivity.class);
                        }
                    }
                });

            }
        };
    }

    /**
     * 获取店铺优惠券
     *
     * @param storeId 药店id
     */
    private void getFindStoreCoupons(Long storeId) {
        // Buyer-side coupons for this store; a null or empty list leaves the strip as it is, and
        // only a failure hides it explicitly.
        ApiClient.getFindStoreCoupons(storeId, ObtainType.Buyer, new ResultCallback<CouponsResponse>() {
            @Override
            public void onSuccess(CouponsResponse response) {
                if (response.getCoupons() != null && !response.getCoupons().isEmpty()) {
                    mCouponsAdapter = getCouponsAdapter(response.getCoupons());
                    // A one-row horizontal staggered grid, which lays the coupons out as a
                    // sideways-scrolling strip.
                    rcvCompons.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
                    rcvCompons.setAdapter(mCouponsAdapter);
                    rcvCompons.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error) {
                rcvCompons.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param couponVo 优惠券
     */
    private void getObtainCoupon(final CouponVo couponVo) {
        showWaitDialog();
        // Claims one coupon for this store on the buyer side; on success only a toast is shown and
        // the list is not reloaded.
        ApiClient.getObtainCoupon(storeId, couponVo.getCouponId(), ObtainType.Buyer, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage response) {
                dismissWaitDialog();
                Utils.showToast("领取成功");
            }

            @Override
            public void onFailure(String error) {
                dismissWaitDialog();
                // A server error whose text contains "已经领取" is replaced with a friendlier
                // duplicate-claim message; any other error is shown as is.
                if (error.contains("已经领取")) {
                    Utils.showToast("您已领用该券，不能重复领用哦");
                } else {
                    Utils.showToast(error);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFollow() {
        // Needs storeVo for the store name in the confirmation dialog; the network call happens
        // only after the user confirms.
        if (storeVo != null) {
            DialogUtil.showDialog(mContext, "不再关注" + storeVo.getName() + "?", new OnDialogClickListener() {
                @Override
                public void onConfirm(View v) {
                    ApiClient.getFollow(MessageType.DelAttention, storeId, AttentionType.Store,
                            new ResultCallback<ResponseMessage>() {
                                @Override
                                public void onSuccess(ResponseMessage response) {
                                    isFollow = false;
                                    setFollowButton(isFollow);
                                    // Pre-decrement, so the label shows the new count, for example
                                    // 13 becomes 12.
                                    tvStoreFans.setText("关注  " + (--fansTotal));
                                    Utils.showToast("已取消关注");
                                    TransferRefresh.getInstance().setRefreshMenu(true);
                                }

                                @Override
                                public void onFailure(String error) {
                                    Utils.showToast(error);
                                }
                            });
                }

                @Override
                public void onCancel(View v) {
                }
            });
        }

    }

    /**
     * Unlike unfollowing, following asks for no confirmation; on success the count label is
     * pre-incremented, for example 12 becomes 13.
     */
    private void addFollow() {
        ApiClient.getFollow(MessageType.AddAttention, storeId, AttentionType.Store,
                new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage response) {
                        isFollow = true;
                        setFollowButton(isFollow);
                        tvStoreFans.setText("关注  " + (++fansTotal));
                        Utils.showToast("关注成功");
                        TransferRefresh.getInstance().setRefreshMenu(true);
                    }

                    @Override
                    public void onFailure(String error) {
                        Utils.showToast(error);
                    }
                });
    }

    /**
     * Base-class hooks: back navigation is enabled, the title is null and there is no menu icon or
     * handler.
     */
    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return null;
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
        super.onDestroy();
        // Releases the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that share flows started from this screen can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
