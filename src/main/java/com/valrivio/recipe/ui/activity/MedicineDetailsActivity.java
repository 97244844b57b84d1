/*
 * Shows one product's detail screen. The product from the launching intent is requested from the
 * server, and a successful response fills a banner and info fragment, a same-kind-products
 * fragment, the favorite button and the bottom purchase bar. That response is kept in
 * mProductDetailResponse and read later by the share menu, the buy dialog and the consult, remind
 * and favorite handlers, so those actions depend on a successful load. Add-to-cart, buying and
 * favoriting first check login. Seller number and store id are published to SellerStoreInfo on
 * load and on each resume, and cleared on destroy.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.emptylayout.LoadingAndRetryManager;
import com.ralrelia.common.views.emptylayout.OnLoadingAndRetryListener;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.product.ProductDetailResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.ProductPictureVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.buynow.BuyNowDialog;
import com.valrivio.recipe.logic.medicine.SellerStoreInfo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.fragment.MedicineDetailsBannerProductFragment;
import com.valrivio.recipe.ui.fragment.MedicineDetailsImageFragment;
import com.valrivio.recipe.ui.views.slidedetails.PullUpToLoadMore;
import com.valrivio.recipe.ui.views.umengshare.UmengShare;
import com.valrivio.recipe.utils.Utils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品详情
 */
public class MedicineDetailsActivity extends BaseActivity {

    /**
     * Handed to the banner fragment on every successful load.
     */
    @ViewInject(R.id.mPullUpToLoadMore)
    private PullUpToLoadMore mPullUpToLoadMore;
    /**
     * Made visible by setBuyNowVisible, in place of the add-to-cart and buy-now buttons, for a
     * prescription product not reached through a doctor recommendation.
     */
    @ViewInject(R.id.btRecipeBuy)
    private Button btRecipeBuy;

    @ViewInject(R.id.btAddCart)
    private Button btAddCart;

    @ViewInject(R.id.btBuyNow)
    private Button btBuyNow;

    /**
     * Content area wrapped by the loading/retry manager, which swaps it for an error view when the
     * detail request fails.
     */
    @ViewInject(R.id.rlDetails)
    private RelativeLayout rlDetails;

    /**
     * Bottom purchase bar, made visible only once a non-null detail response has been handled.
     */
    @ViewInject(R.id.rlDetailsBottom)
    private RelativeLayout rlDetailsBottom;

    @ViewInject(R.id.ivMenuTwo)
    private ImageView ivMenuTwo;

    @ViewInject(R.id.btMenuTwo)
    private RelativeLayout btMenuTwo;

    @ViewInject(R.id.tvCollect)
    private TextView tvCollect;

    /**
     * Icon that plays the add-to-cart animation after a successful add; the animation listener
     * hides it again when the animation ends.
     */
    @ViewInject(R.id.cart_anim_icon)
    private ImageView mAnimImageView;

    private LoadingAndRetryManager mLoadingAndRetryManager;

    private MedicineDetailsBannerProductFragment bannerProductFragment;//产品信息的frgment;
    private MedicineDetailsImageFragment imageSameFragment;
    /**
     * Starts as the product from the intent, whose product code getProductDetail requires, and is
     * replaced by the server's product on each successful load; the add-to-cart checks, the cart
     * request, the cache key and the seller info all read it.
     */
    private ProductVo mProductVo;
    /**
     * Last successful detail response; it stays null until the first load succeeds, which the
     * share and buy handlers check before using it.
     */
    private ProductDetailResponse mProductDetailResponse;
    /**
     * Created on the first buy tap and reused afterwards, so it keeps the product it was built
     * with.
     */
    private BuyNowDialog buyNowDialog;
    /**
     * Mirrors the favorite state shown on tvCollect and decides whether a collect tap removes or
     * adds the favorite.
     */
    private boolean favoriteFlag;//是否收藏
    private UmengShare umengShare;
    private Animation mAnimation;
    /**
     * Read from the DoctorRecommend extra with a default of false; when true, a prescription
     * product can be bought directly instead of through a prescription request.
     */
    private boolean isDoctorRecommend;//是否医生推荐

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medicine_details;
    }

    @Override
    protected void initViewsAndEvents() {
        // Both extras are read first because getProductDetail and setBuyNowVisible depend on them.
        mProductVo = (ProductVo) getIntent().getSerializableExtra("ProductVo");
        isDoctorRecommend = getIntent().getBooleanExtra("DoctorRecommend", false);

        // The retry view's button re-runs the same detail request, so a failed load can be
        // repeated without leaving the screen.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(rlDetails, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                LinearLayout llRetry = (LinearLayout) retryView.findViewById(R.id.llRetry);
                llRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getProductDetail();
                    }
                });
            }
        });

        setMenuTwo();
        initCartAnimation();
        // The request is issued after the retry manager is created, since both of its callbacks
        // use that manager.
        getProductDetail();
    }

    /**
     * 初始化购物车动画
     */
    private void initCartAnimation() {
        // Loaded once here and reused for every successful add to cart.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mProductVo != null) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the icon once the animation ends, so it is visible only while animating.
                mAnimImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "商品详情";
    }

    @Override
    protected int getMenu() {
        return R.drawable.personal_store_nav_share_selector;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View view) {
                // Sharing needs the loaded response, so taps before a successful load do nothing.
                if (mProductDetailResponse == null || mProductDetailResponse.getProductVo() == null) {
                    return;
                }
                if (umengShare == null) {
                    umengShare = new UmengShare(MedicineDetailsActivity.this);
                }

                ProductVo vo = mProductDetailResponse.getProductVo();
                // The sales price goes through Utils.fenToYuan and is prefixed with ¥; name, image
                // and the buyer share URL from the response follow.
                umengShare.shareContent("¥" + Utils.fenToYuan(vo.getProductSalesPrice()),
                        vo.getProductName(),
                        vo.getProductImgUrl(),
                        mProductDetailResponse.getBuyerShareProductUrl());
            }
        };
    }

    /**
     * 设置菜单二
     */
    private void setMenuTwo() {
        ivMenuTwo.setImageResource(R.drawable.navbar_cart);
        btMenuTwo.setVisibility(View.VISIBLE);

        btMenuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyStoreCartActivity.class);
            }
        });
    }

    /**
     * 查询商品详情
     */
    private void getProductDetail() {
        // Without a product code nothing is requested: no wait dialog, no content and no error
        // view are shown.
        if (mProductVo == null || mProductVo.getProductCode() == null) {
            return;
        }
        showWaitDialog();
        ApiClient.getProductDetail(mProductVo, new ResultCallback<ProductDetailResponse>() {
            @Override
            public String getCacheKey() {
                // The key joins the message type name with the product code, so each product is
                // cached separately; the field is read when the key is asked for, so after a load
                // it holds the server's product.
                return MessageType.ProductDetail.name() + MedicineDetailsActivity.this.mProductVo.getProductCode();
            }

            @Override
            public void onSuccess(ProductDetailResponse response) {
                dismissWaitDialog();
                // A response that arrives while the activity is finishing is dropped, so no views
                // are changed and no fragment transaction is started.
                if (isFinishing())
                    return;

                // The server's product replaces the intent's one; every later read of mProductVo
                // uses these fields.
                MedicineDetailsActivity.this.mProductVo = response.getProductVo();
                mLoadingAndRetryManager.showContent();
                // The share menu appears only after a successful load and is hidden again on
                // failure.
                btMenu.setVisibility(View.VISIBLE);

                mProductDetailResponse = response;
                setCollectButton(mProductDetailResponse.isFavoriteFlag());
                // The rotate picture URLs become the banner's image list, and the whole response
                // goes to the same fragment.
                setMedicineDetailsBannerProductFragment(productListToStringList(response.getRotateList()), response);
                setMedicineDetailsImageSameFragment(response.getProductVo());
                setBuyNowVisible(mProductDetailResponse);

                // Seller data is published only when a seller number is present; onResume repeats
                // this.
                if (mProductVo != null && mProductVo.getSellerNo() != null) {
                    SellerStoreInfo.setSellerNo(mProductVo.getSellerNo());
                    SellerStoreInfo.setSellerStoreId(mProductVo.getSellerStoreId());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissWaitDialog();
                Utils.showToast(errorMsg);
                // Shows the error view whose retry button was wired in initViewsAndEvents.
                mLoadingAndRetryManager.showError(null);
                btMenu.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Collects the picture URLs in list order; an empty list gives an empty result.
     */
    private ArrayList<String> productListToStringList(List<ProductPictureVo> pictureList) {
        ArrayList<String> list = new ArrayList<>();
        for (ProductPictureVo vo : pictureList) {
            list.add(vo.getUrl());
        }
        return list;
    }

    /**
     * 设置详情里面的商品信息里面的内容Fragment
     *
     * @param imageList
     */
    private void setMedicineDetailsBannerProductFragment(ArrayList<String> imageList, ProductDetailResponse productDetailResponse) {
        // The fragment instance is kept across reloads, such as after a retry, and replace puts it
        // into the container again each time.
        if (bannerProductFragment == null) {
            bannerProductFragment = new MedicineDetailsBannerProductFragment();
        }
        bannerProductFragment.setImageList(imageList);
        bannerProductFragment.setProductDetailResponse(productDetailResponse);
        bannerProductFragment.setPullUpToLoadMore(mPullUpToLoadMore);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.bannerProductFragmentLayout, bannerProductFragment);
        try {
            // commitAllowingStateLoss lets the transaction run even if the response arrives after
            // the activity state was saved; any exception is only logged.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为"更多同类商品"设置Fragment
     *
     * @param productVo
     */
    private void setMedicineDetailsImageSameFragment(ProductVo productVo) {
        if (imageSameFragment == null) {
            imageSameFragment = new MedicineDetailsImageFragment();
        }
        // A new Bundle with the static URL, product code and catalog id is built on every load.
        Bundle bundle = new Bundle();
        bundle.putString("ProductStaticUrl", productVo.getProductStaticUrl());
        bundle.putString("ProductCode", productVo.getProductCode());
        bundle.putInt("CatalogId", productVo.getCatalogId());
        imageSameFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.imageSameFragmentLayout, imageSameFragment);
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建点击"立即购买"时需要的购物车信息Vo
     *
     * @param buyCount 购买数量
     * @return
     */
    private ShoppingCartResponse createShoppingCartResponseEx(int buyCount) {
        // Builds a cart holding one selected store with one selected product at the given count,
        // for handing to OrderConfirmActivity. If anything throws, the trace is logged and
        // whatever was built so far is returned, which is null only if the constructor itself
        // failed.
        ShoppingCartResponse responseEx = null;
        try {
            responseEx = new ShoppingCartResponse();
            ShoppingCartVo shoppingCartVo;
            List<ShoppingCartVo> listVo = new ArrayList<>();
            shoppingCartVo = new ShoppingCartVo();
            shoppingCartVo.setStoreId(mProductDetailResponse.getProductVo().getStoreId());
            shoppingCartVo.setStoreName(mProductDetailResponse.getProductVo().getStoreName());
            shoppingCartVo.setIsSelected(true);
            List<ProductVo> newlist = new ArrayList<>();
            // This is the same object held by mProductDetailResponse, so the selected flag and
            // count set below stay on it for later reads.
            ProductVo productVo = mProductDetailResponse.getProductVo();
            productVo.setIsSelected(true);
            productVo.setProductCount(buyCount);
            newlist.add(productVo);
            shoppingCartVo.setProducts(newlist);
            listVo.add(shoppingCartVo);
            responseEx.setCartList(listVo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return responseEx;
    }

    /**
     * 根据条件显示对应的商品采购操作
     *
     * @param response
     */
    private void setBuyNowVisible(ProductDetailResponse response) {
        // On a null response the bottom bar stays hidden.
        if (response == null) {
            return;
        }
        ProductVo vo = response.getProductVo();
        // Prescription-only rule: rxFlag present and true, isRxBuy TRUE, and not a doctor
        // recommendation. Example: rxFlag true, isRxBuy TRUE, isDoctorRecommend true → the rule
        // fails and the buttons are left as they are.
        if (vo.getRxFlag() != null && vo.getRxFlag().isValue() && vo.getIsRxBuy() == Bool.TRUE && !isDoctorRecommend) {//非医生推荐的处方药只能处方购买
            btBuyNow.setVisibility(View.GONE);
            btAddCart.setVisibility(View.GONE);
            btRecipeBuy.setVisibility(View.VISIBLE);
        }

        // Shown for every non-null response, whichever buttons it now holds.
        rlDetailsBottom.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tvConsult, R.id.tvRemind, R.id.tvCollect, R.id.btAddCart, R.id.btBuyNow, R.id.btRecipeBuy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btAddCart://加入购物车
                if (UserInfo.getInstance().isLogin()) {
                    Bool isLimitedOrder = mProductVo.getIsLimitedOrder();//是否限购
                    int limitedOrderNumber = StringUtils.noNull(mProductVo.getLimitedOrderNumber());//剩余限购量
                    int count = StringUtils.noNull(mProductVo.getTotal());

                    // Checks run in order: a limited product with 0 left stops here before stock
                    // is checked; otherwise stock below 1 stops next. Example: not limited, 0
                    // left, stock 5 → the add goes ahead.
                    if (isLimitedOrder == Bool.TRUE && limitedOrderNumber == 0) {
                        Utils.showToast("商品已限购");
                    } else if (count < 1) {
                        Utils.showToast("库存不足");
                    } else {
                        if (mProductVo != null) {
                            addShoppingCart();
                        } else {
                            Utils.showToast("商品信息不全");
                        }
                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.btBuyNow://立即购买
            case R.id.btRecipeBuy://处方购买
                // Both buy buttons share this flow; the choice between the prescription request
                // and direct ordering is made again in onConfirm.
                if (UserInfo.getInstance().isLogin()) {
                    if (mProductDetailResponse != null && mProductDetailResponse.getProductVo() != null) {
                        if (buyNowDialog == null) {
                            buyNowDialog = new BuyNowDialog(this, mProductDetailResponse.getProductVo());
                        }
                        buyNowDialog.showDialog(new OnDialogClickListener() {
                            @Override
                            public void onConfirm(View view) {
                                // A count below 1 ends the handler without opening any screen.
                                if (buyNowDialog.getBuyCount() < 1) {
                                    return;
                                }
                                ProductVo vo = mProductDetailResponse.getProductVo();
                                // Same prescription rule as setBuyNowVisible; the chosen count is
                                // written onto the product before it is passed to the prescription
                                // request screen.
                                if (vo.getRxFlag() != null && vo.getRxFlag().isValue() && vo.getIsRxBuy() == Bool.TRUE && !isDoctorRecommend) {//需要处方购买
                                    vo.setProductCount(buyNowDialog.getBuyCount());
                                    Intent intent = new Intent(MedicineDetailsActivity.this, SaveRecipeRqmActivity.class);
                                    intent.putExtra("ProductVo", vo);
                                    startActivity(intent);
                                } else {
                                    ShoppingCartResponse cartResponseEx = createShoppingCartResponseEx(buyNowDialog.getBuyCount());
                                    // Tagged ActionType.Direct before it is sent to
                                    // OrderConfirmActivity under the ShoppingCartResponseEx key.
                                    cartResponseEx.setActionType(ActionType.Direct);
                                    KLog.e("cartResponseEx = " + JsonUtils.toJson(cartResponseEx));
                                    Intent intent = new Intent(MedicineDetailsActivity.this, OrderConfirmActivity.class);
                                    intent.putExtra("ShoppingCartResponseEx", cartResponseEx);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        });
                    } else {
                        Utils.showToast("商品信息不全");
                    }
                } else {
                    startActivity(new Intent(MedicineDetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tvConsult://咨询
                // The picture sent is the first rotate picture, or the product image when the
                // rotate list is empty, passed through Utils.checkUrl together with the show page
                // URL.
                UIHelper.startXiaoNengProductDetail(mProductDetailResponse.getProductVo(),
                        Utils.checkUrl(mProductDetailResponse.getRotateList().isEmpty()
                                ? mProductDetailResponse.getProductVo().getProductImgUrl()
                                : mProductDetailResponse.getRotateList().get(0).getUrl()),
                        mProductDetailResponse.getProductShowPageUrl());
                break;
            case R.id.tvRemind://提醒
                // Passes only the product image URL and name to the remind screen.
                Intent intent = new Intent(MedicineDetailsActivity.this, RemindAddActivity.class);
                intent.putExtra("ProductImgUrl", mProductDetailResponse.getProductVo().getProductImgUrl());
                intent.putExtra("ProductName", mProductDetailResponse.getProductVo().getProductName());
                startActivity(intent);
                break;
            case R.id.tvCollect://收藏
                if (UserInfo.getInstance().isLogin()) {
                    setAddFavoriteRequest();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * 收藏商品
     */
    private void setAddFavoriteRequest() {
        // The current favorite state picks the call: true removes the favorite, false adds it.
        if (favoriteFlag) {
            // The delete call takes a list of codes; here it holds only this product's code.
            ArrayList<String> productCodes = new ArrayList<>();
            productCodes.add(mProductDetailResponse.getProductVo().getProductCode());
            ApiClient.getDelFavorite(productCodes, new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage response) {
                    Utils.showToast("取消收藏");
                    setCollectButton(false);
                }

                @Override
                public void onFailure(String errorMsg) {
                    Utils.showToast(errorMsg);
                }
            });
        } else {
            ApiClient.getAddFavorite(mProductDetailResponse.getProductVo().getProductCode(), new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage response) {
                    Utils.showToast("已收藏");
                    setCollectButton(true);
                }

                @Override
                public void onFailure(String errorMsg) {
                    Utils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 设置收藏按钮显示
     *
     * @param isFavorite
     */
    private void setCollectButton(boolean isFavorite) {
        // The flag is stored before the views are updated, so the next collect tap sends the
        // opposite request.
        favoriteFlag = isFavorite;
        if (favoriteFlag) {
            tvCollect.setText("已收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.green));
            Drawable drawable = getResources().getDrawable(R.drawable.store_btn_collect_pressed);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size; without this the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        } else {
            tvCollect.setText("收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.color_424242));
            Drawable drawable = getResources().getDrawable(R.drawable.store_btn_collect);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 加入购物车
     */
    private void addShoppingCart() {
        showWaitDialog();
        // The request sends the product code with the seller number and seller store id from the
        // loaded product.
        ApiClient.getAddShoppingCart(mProductVo.getProductCode(), mProductVo.getSellerNo(), mProductVo.getSellerStoreId(), new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage response) {
                dismissWaitDialog();
                mAnimImageView.setVisibility(View.VISIBLE);
                mAnimImageView.startAnimation(mAnimation);
                // Sets the cart refresh flag on the TransferRefresh singleton after a successful
                // add.
                TransferRefresh.getInstance().setRefreshCart2(true);
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissWaitDialog();
                Utils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI so the share flow started from the menu can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // SellerStoreInfo is static shared state that another instance of this screen clears in
        // onDestroy, so this screen's seller is restored whenever it returns to the foreground.
        if (mProductVo != null && mProductVo.getSellerNo() != null) {
            SellerStoreInfo.setSellerNo(mProductVo.getSellerNo());
            SellerStoreInfo.setSellerStoreId(mProductVo.getSellerStoreId());
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the share API for this activity and clears the shared seller info that this
        // screen set.
        UMShareAPI.get(this).release();
        SellerStoreInfo.clear();

        // Drops the dialog reference; the dialog is not dismissed here.
        if (buyNowDialog != null) {
            buyNowDialog = null;
        }
        super.onDestroy();
    }

}
