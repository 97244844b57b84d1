/*
 * Shows a seller store page: a header with the store's logo, name, memo, fan count and follow
 * button sits above a two-column grid of the store's products sorted by sales, loaded page by
 * page. After a short delay it requests the store details and the first product page together. The
 * details fill storeVo, isFollow and fansTotal, which the follow, contact, info and search actions
 * then read. Scrolling the list sets the title bar's background alpha and the title's visibility
 * from an estimated scroll offset. Follow and unfollow calls update the local fan count and the
 * doctor cache, and flag other screens for refresh.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.eventbus.EventDeleteDoctor;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDetailResponse;
import com.valrivio.recipe.entity.message.client.product.ProductListResponse;
import com.valrivio.recipe.entity.message.client.share.GetShareContentResponse;
import com.valrivio.recipe.entity.message.client.store.StoreInfoResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.StoreVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.adapter.ProductGridReAdapter;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：加盟商页面
 */
public class FranchiserActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.ivAvatar)
    CircleImageView ivAvatar;
    @ViewInject(R.id.tvFranchiserName)
    TextView tvFranchiserName;
    @ViewInject(R.id.tvFranchiserExplain)
    TextView tvFranchiserExplain;
    @ViewInject(R.id.tvFollow)
    private TextView tvFollow;
    @ViewInject(R.id.tvFans)
    private TextView tvFans;
    @ViewInject(R.id.btFollow)
    private RelativeLayout btFollow;
    @ViewInject(R.id.titlebar)
    RelativeLayout titlebar;
    @ViewInject(R.id.ivFollow)
    private ImageView ivFollow;

    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * Product page most recently requested; starts at 1, is reset to 1 for the first load, and is
     * advanced by load-more.
     */
    private int pageIndex = 1;
    private String mPhoneNumber;
    /**
     * Fan count shown in the header; after the first load it is only changed locally, by one, when
     * a follow or unfollow call succeeds, and is not fetched again.
     */
    private int fansTotal;
    /**
     * Store id from the StoreId extra, 0 when the extra is missing; it is sent with the store,
     * product, follow and share requests.
     */
    private Long storeId;
    /**
     * Null until the store details arrive; the info, unfollow and search actions check it before
     * using the seller number.
     */
    private StoreVo storeVo;
    /**
     * Whether the user follows this store; it is set from the details response and after follow or
     * unfollow succeeds, and chooses the follow button style and the contact flow.
     */
    private boolean isFollow;
    /**
     * Scroll distance in pixels over which the title bar fades from transparent to fully opaque.
     */
    private int headerViewHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_franchiser;
    }

    @Override
    protected void initViewsAndEvents() {
        storeId = getIntent().getLongExtra("StoreId", 0);
        // Pixel height used for the fade, derived by ScreenUtils from the value 140.
        headerViewHeight = ScreenUtils.dip2pix(this, 140);
        initListHelper(this);
    }

    private void initListHelper(Context mContext) {
        View view = ViewUtils.inflateView(this, R.layout.activity_franchiser_header);
        // Injects the inflated header into this activity so the annotated fields that refer to
        // views in the header layout can be resolved before the header is attached.
        InjectUtils.inject(this, view);
        // The adapter starts with an empty list; pages are added later through
        // RecyclerViewHelper.onLoadData.
        mCommonAdapter = new ProductGridReAdapter(R.layout.activity_store_product_grid_item, new ArrayList<ProductVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new GridLayoutManager(mContext, 2))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setHeaderView(view)
                .setEnableDivider(true)
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // The field is advanced before the request and stepped back if the call
                        // fails.
                        pageIndex = pageIndex + 1;
                        getFranchiserMedicineList(pageIndex);
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                        Intent intent = new Intent(FranchiserActivity.this, MedicineDetailsActivity.class);
                        // The tapped product is passed whole, as a Serializable extra under the
                        // ProductVo key.
                        intent.putExtra("ProductVo", (Serializable) mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                })
                .setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Each scroll event recomputes the offset and reapplies the title bar
                        // alpha and title visibility.
                        setScrollYChange(getScollYDistance());
                    }
                })
                .setComplete();
        // Before any scrolling, the title bar starts fully transparent and the title hidden.
        setTitlebarAlpha();
        // After 200 ms the store details and page 1 are requested together; only the store details
        // callbacks dismiss the wait dialog.
        Tasks.postDelayed(new Runnable() {
            @Override
            public void run() {
                showWaitDialog();
                pageIndex = 1;
                getStoreMedicineDetails();
                getFranchiserMedicineList(pageIndex);
            }
        }, 200);
    }

    private void setTitlebarAlpha() {
        // tvTitle is a field inherited from BaseActivity. It is looked up here and later receives
        // the store name.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setVisibility(View.INVISIBLE);
        // mutate() gives this background its own drawable state, so changing its alpha does not
        // change other views that share the same drawable resource.
        titlebar.getBackground().mutate().setAlpha(0);
    }

    /*
     * 监听RecyclerView 滑动距离
     * */

    public int getScollYDistance() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerViewHelper.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        // Estimates the scroll offset as the first visible position times that view's height, plus
        // the part of it scrolled off the top. For example, position 0 with its top at -50 gives
        // 50, and position 2 with a height of 300 and a top of -40 gives 640.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    private void setScrollYChange(int y) {
        // With headerViewHeight 420, y = 210 gives percent 0.5 and alpha 127. Any y of 420 or more
        // gives 255, and y of 0 or less gives 0.
        if (y > 0 && y < headerViewHeight) {
            float percent = (float) y / headerViewHeight;
            int alpha = (int) (percent * 255);
            titlebar.getBackground().mutate().setAlpha(alpha);
        } else if (y >= headerViewHeight) {
            titlebar.getBackground().mutate().setAlpha(255);
        } else if (y <= 0) {
            titlebar.getBackground().mutate().setAlpha(0);
        }

        //控制标题
        if (y > headerViewHeight) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void getStoreMedicineDetails() {
        ApiClient.getStoreMedicineDetails(storeId, StoreQueryType.SellerStore, new ResultCallback<StoreInfoResponse>() {
            @Override
            public void onSuccess(StoreInfoResponse storeInfoResponse) {
                dismissWaitDialog();
                // isFollow must be set before setStoreDetails, because that method styles the
                // follow button from it.
                isFollow = storeInfoResponse.isAttentionFlag();
                setStoreDetails(storeInfoResponse.getStoreVo());
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }


    private void setStoreDetails(StoreVo store) {
        storeVo = store;
        mPhoneNumber = store.getMobile();
        // The store name goes into the hidden title so it is ready when the scroll shows the
        // title.
        tvTitle.setText(StringUtils.noNull(store.getName()).trim());
        fansTotal = StringUtils.noNull(store.getFansTotal());
        tvFans.setText("关注  " + fansTotal);
        tvFranchiserName.setText(StringUtils.noNull(store.getName()).trim());
        // Two full-width spaces at the start of the memo indent its first line.
        tvFranchiserExplain.setText("　　" + StringUtils.noNull(store.getMemo()));
        ImageProxy.getInstance().loadOnceOriginal(this, ivAvatar, store.getLogo(), R.drawable.icon_doctor);
        setFollowButton(isFollow);
    }

    /**
     * 更改关注按钮样式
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

    private void cancelFollow() {
        if (storeVo != null) {
            // Unfollowing needs the store name for the confirmation text, so nothing happens until
            // the details have loaded. The API call is made only when the user confirms.
            DialogUtil.showDialog(mContext, "不再关注" + storeVo.getName() + "?", new OnDialogClickListener() {
                @Override
                public void onCancel(View v) {

                }

                @Override
                public void onConfirm(View v) {
                    ApiClient.getFollow(MessageType.DelAttention, storeId, AttentionType.SellerStore, new ResultCallback<ResponseMessage>() {
                        @Override
                        public void onSuccess(ResponseMessage responseMessage) {
                            isFollow = false;
                            setFollowButton(isFollow);
                            // The count is decremented in place before it is displayed, so the
                            // field and the text stay in step.
                            tvFans.setText("关注  " + --fansTotal);
                            Utils.showToast("已取消关注");
                            // Removes the cached doctor, keyed by the seller number as a string,
                            // and posts an event carrying the same key for other subscribers.
                            DoctorHelper.getInstance().deleteDoctor(storeVo.getSellerNo() + "");
                            EventBus.getDefault().post(new EventDeleteDoctor(storeVo.getSellerNo() + ""));
                            // Flags the shop and menu screens to refresh, since the followed set
                            // has changed.
                            TransferRefresh.getInstance().setRefreshShop(true);
                            TransferRefresh.getInstance().setRefreshMenu(true);
                        }

                        @Override
                        public void onFailure(String msg) {
                            Utils.showToast(msg);
                        }
                    });
                }
            });
        }
    }

    private void addFollow(final boolean isToChat) {
        // isToChat is true only when the contact flow asked the user to follow first. In that case
        // the chat opens once the doctor record arrives.
        ApiClient.getFollow(MessageType.AddAttention, storeId, AttentionType.SellerStore, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage responseMessage) {
                isFollow = true;
                setFollowButton(isFollow);
                tvFans.setText("关注  " + ++fansTotal);
                Utils.showToast("关注成功");
                if (storeVo != null) {
                    // The doctor record is fetched and cached only if the store details have
                    // loaded, because it is keyed by the seller number.
                    DoctorHelper.getInstance().getDoctorFromNet(storeVo.getSellerNo() + "", new Callback<DoctorDetailResponse>() {
                        @Override
                        public void onCallback(DoctorDetailResponse doctorDetailResponse) {
                            if (doctorDetailResponse != null) {
                                DoctorHelper.getInstance().saveDoctor(doctorDetailResponse.getDoctorDeptVo());
                                if (isToChat) {
                                    ChatActivity.navToChat(mContext, doctorDetailResponse.getDoctorDeptVo());
                                }
                            }
                        }
                    });
                }
                TransferRefresh.getInstance().setRefreshShop(true);
                TransferRefresh.getInstance().setRefreshMenu(true);
            }

            @Override
            public void onFailure(String msg) {
                Utils.showToast(msg);
            }
        });
    }

    private void getFranchiserMedicineList(final int pageIndex) {
        ApiClient.getProductList(pageIndex, null, null, StoreQueryType.SellerStore, storeId, ProductSortField.SalesTotal, Bool.FALSE, new ResultCallback<ProductListResponse>() {
            @Override
            public void onSuccess(ProductListResponse productListResponse) {
                // Success stores the page under the pageIndex field, not the parameter; with
                // load-more the two are equal.
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData(FranchiserActivity.this.pageIndex, productListResponse.getProducts());
            }

            @Override
            public void onFailure(String msg) {
                Utils.showToast(msg);
                // A failed first page keeps the index at 1, while a failed later page steps the
                // field back so the next load-more asks for the same page again.
                if (pageIndex > 1) {
                    FranchiserActivity.this.pageIndex = pageIndex - 1;
                }
                mRecyclerViewHelper.onLoadComplete();
            }
        });
    }

    @Override
    @OnClick({R.id.tvShare, R.id.tvCart, R.id.tvInfo, R.id.tvContact, R.id.tvCategroy, R.id.btFollow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShare:
                showShareStore();
                break;
            case R.id.tvCart:
                startActivity(MyStoreCartActivity.class);
                break;
            case R.id.tvInfo:
                if (storeVo == null) {
                    break;
                }
                Intent intent = new Intent(this, FranchiserInfoActivity.class);
                intent.putExtra("SellerNo", storeVo.getSellerNo());
                startActivity(intent);
                break;
            case R.id.tvContact:
                // Contacting the store needs a login. A user who is not logged in is sent to the
                // login screen.
                if (UserInfo.getInstance().isLogin()) {
                    if (isFollow) {
                        // The chat target comes from the doctor cache when it is present;
                        // otherwise it is fetched from the network behind a wait dialog, and a
                        // null response opens nothing.
                        if (DoctorHelper.getInstance().getDoctor("" + storeVo.getSellerNo()) == null) {
                            showWaitDialog();
                            DoctorHelper.getInstance().getDoctorFromNet(storeVo.getSellerNo() + "", new Callback<DoctorDetailResponse>() {
                                @Override
                                public void onCallback(DoctorDetailResponse doctorDetailResponse) {
                                    dismissWaitDialog();
                                    if (doctorDetailResponse != null) {
                                        ChatActivity.navToChat(mContext, doctorDetailResponse.getDoctorDeptVo());
                                    }
                                }
                            });
                        } else {
                            ChatActivity.navToChat(mContext, DoctorHelper.getInstance().getDoctor("" + storeVo.getSellerNo()));
                        }
                    } else {
                        //未关注先关注
                        DialogUtil.showDialog(mContext, "提示", "关注医生后，才能咨询医生，是否关注？", "取消", "关注", new OnDialogClickListener() {
                            @Override
                            public void onCancel(View v) {
                            }

                            @Override
                            public void onConfirm(View v) {
                                // Follows and then opens the chat once the doctor record arrives;
                                // see addFollow.
                                addFollow(true);
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.btFollow:
                // Toggles the follow state. Unfollow asks for confirmation first, follow does not.
                if (UserInfo.getInstance().isLogin()) {
                    if (isFollow) {
                        cancelFollow();
                    } else {
                        addFollow(false);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tvCategroy:
                Intent homeIntent = new Intent(this, HealthCategoryActivity.class);
                homeIntent.putExtra("StoreId", storeId);
                // The enums are passed by name as string extras.
                homeIntent.putExtra("StoreQueryType", StoreQueryType.SellerStore.name());
                homeIntent.putExtra("CatalogType", CatalogType.ProductCatalog.name());
                startActivity(homeIntent);
                break;
        }
    }

    private UmengShare mUmengShare = null;

    private void showShareStore() {
        showWaitDialog();
        ApiClient.getShareContent(ShareType.SellerStore, null, null, storeId, new ResultCallback<GetShareContentResponse>() {
            @Override
            public void onSuccess(GetShareContentResponse getShareContentResponse) {
                dismissWaitDialog();
                // The share helper is created on the first successful share and reused after that.
                if (mUmengShare == null) {
                    mUmengShare = new UmengShare(FranchiserActivity.this);
                }
                mUmengShare.shareContent(getShareContentResponse.getContent(), getShareContentResponse.getTheme(), getShareContentResponse.getImgUrl(), getShareContentResponse.getShareUrl());
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        // No fixed title; the store name is written into tvTitle once the details arrive.
        return null;
    }

    @Override
    protected int getMenu() {
        return R.drawable.navbar_search_selector;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                // Search inside the store needs the seller number, so taps before the details load
                // do nothing.
                if (storeVo == null) {
                    return;
                }
                Intent intent = new Intent(FranchiserActivity.this, SearchInStoreActivity.class);
                intent.putExtra("SellerNo", storeVo.getSellerNo());
                startActivity(intent);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share callbacks from other apps reach the
        // share helper.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API's resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
