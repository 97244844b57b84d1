/*
 * Shows the products of one promotion combo, read from the "ProductComboVo" argument, as a
 * checkable list with running totals, and on the pay button turns the checked products into a
 * combo card request whose reply opens order confirmation. Selection is kept as the isSelected
 * flag on each ProductComboDetailVo, and setPayMoney, createComboList and the row binding all read
 * it. Main products, and every product of a Fixed combo, are forced selected before loading and
 * again whenever their row is bound; other rows toggle their own flag and then trigger a recount
 * through the adapter callback. productComboId stays null until the first pay tap builds the
 * request list, and the request and the intent then reuse it.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.ComboType;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.vo.ProductComboCardReVo;
import com.valrivio.recipe.entity.message.vo.ProductComboDetailVo;
import com.valrivio.recipe.entity.message.vo.ProductComboVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.logic.medicine.SellerStoreInfo;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.base.BaseLazyFragment;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销二级页组合
 */
public class PromoComboFragment extends BaseLazyFragment {

    @ViewInject(R.id.btGoPay)
    private Button btGoPay;

    @ViewInject(R.id.tvAllComboMoney)
    private TextView tvAllComboMoney;

    @ViewInject(R.id.tvAllPayMoney)
    private TextView tvAllPayMoney;

    /**
     * Starts with an empty list; rows arrive through mRecyclerViewHelper.onLoadData once the combo
     * details have been pre-marked.
     */
    private BaseQuickAdapter<ProductComboDetailVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * Null when the "ProductComboVo" argument is absent, which leads initListHelper to show the
     * "没有商品" error instead of a list.
     */
    private ProductComboVo mProductComboVo;
    /**
     * Set once, from the first detail's comboId, by createComboList, and never reset, so later pay
     * taps send the same id.
     */
    private Long productComboId;

    public static PromoComboFragment newInstance() {
        return new PromoComboFragment();
    }

    @Override
    protected int getLazyLayoutId() {
        return R.layout.fragment_promo_combo;
    }

    @Override
    protected void initLazyViewsAndEvents() {
        // Must run before initListHelper, which reads mProductComboVo both to pre-mark rows and
        // inside the row binding.
        mProductComboVo = (ProductComboVo) getArguments().getSerializable("ProductComboVo");
        initListHelper(mContext);
    }

    private void initListHelper(Context context) {
        // Fired only from optional rows after a toggle, so the totals are recounted from the
        // combo's own detail list.
        mCommonAdapter = getCommonAdapter(new ArrayList<ProductComboDetailVo>(), new Callback() {
            @Override
            public void onCallback(Object obj) {
                if (mProductComboVo != null)
                    setPayMoney(mProductComboVo.getProductComboDetailVo());
            }
        });
        TextView mFooterView = (TextView) ViewUtils.inflateView(context, R.layout.swipe_to_load_layout_recycler_footer);
        mFooterView.setText("没有更多数据");
        mRecyclerViewHelper = RecyclerViewHelper
                .init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) rootView.findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView((RecyclerView) rootView.findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setFooterView(mFooterView)
                .setEnableDivider(true)
                .setComplete();

        // A missing combo, a null detail list or an empty one all end in the error view, and no
        // delayed total is posted.
        if (mProductComboVo != null && mProductComboVo.getProductComboDetailVo() != null && !mProductComboVo.getProductComboDetailVo().isEmpty()) {
            for (ProductComboDetailVo productComboDetailVo : mProductComboVo.getProductComboDetailVo()) {
                // Marks the forced rows before the first bind so their prices already count when
                // the delayed total runs.
                if (productComboDetailVo.getIsMainProduct() == Bool.TRUE || mProductComboVo.getComboType() == ComboType.Fixed)
                    productComboDetailVo.setIsSelected(true);
            }
            mRecyclerViewHelper.onLoadData(1, mProductComboVo.getProductComboDetailVo());
            // The totals are summed 400 ms later so that the rows bound by then have been marked
            // selected. Main products and Fixed combos are marked selected above, whether or not
            // their rows are bound.
            Tasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPayMoney(mProductComboVo.getProductComboDetailVo());
                }
            }, 400);
        } else
            mRecyclerViewHelper.showError("没有商品");

        // Without a login the tap only opens LoginActivity; nothing is sent. With no combo, a null
        // list reaches getProductComboCard, which then shows the "没有选择任何商品" toast.
        btGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getInstance().isLogin())
                    getProductComboCard(createComboList(mProductComboVo != null ? mProductComboVo.getProductComboDetailVo() : null));
                else
                    startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Returns null for a null or empty input, otherwise the product codes of the selected details,
     * which may be an empty list. For details A (main), B (unchecked) and C (checked) the result
     * holds the codes of A and C.
     */
    private List<ProductComboCardReVo> createComboList(List<ProductComboDetailVo> productComboDetailVos) {
        List<ProductComboCardReVo> productComboCardReVos = null;
        if (productComboDetailVos != null && !productComboDetailVos.isEmpty()) {
            productComboCardReVos = new ArrayList<>();
            for (ProductComboDetailVo productComboDetailVo : productComboDetailVos) {
                // Only the first detail supplies the id. mProductComboVo is non-null here, because
                // a non-empty list only ever comes from it.
                if (productComboId == null) {
                    productComboId = productComboDetailVo.getComboId();
                    mProductComboVo.setComboId(productComboId);
                }

                if (productComboDetailVo.isSelected()) {
                    ProductComboCardReVo productComboCardReVo = new ProductComboCardReVo();
                    productComboCardReVo.setProductCode(productComboDetailVo.getProductCode());
                    productComboCardReVos.add(productComboCardReVo);
                }
            }
        }
        return productComboCardReVos;
    }

    /**
     * Changes the response in place and returns that same object: the response, each store cart
     * and each product are marked selected, and each product gets the seller number and store id
     * from SellerStoreInfo. A null response or a null cart list passes through unchanged.
     */
    private ShoppingCartResponse setShoppingCartSelected(ShoppingCartResponse vo) {
        //设置分店和商品默认选择
        if (vo != null && vo.getCartList() != null) {
            vo.setIsSelected(true);
            for (ShoppingCartVo cartVo : vo.getCartList()) {
                cartVo.setIsSelected(true);
                for (ProductVo pVo : cartVo.getProducts()) {
                    pVo.setIsSelected(true);
                    pVo.setSellerNo(SellerStoreInfo.getSellerNo());
                    pVo.setSellerStoreId(SellerStoreInfo.getSellerStoreId());
                }
            }
        }
        return vo;
    }

    /**
     * A null or empty list gets the toast and no request, so a combo with nothing checked never
     * reaches the server.
     */
    private void getProductComboCard(List<ProductComboCardReVo> productComboCardReVos) {
        if (productComboCardReVos != null && !productComboCardReVos.isEmpty()) {
            showWaitDialog();
            ApiClient.getProductComboCard(productComboCardReVos, productComboId, new ResultCallback<ShoppingCartResponse>() {
                @Override
                public void onSuccess(ShoppingCartResponse shoppingCartResponse) {

                    // The returned object is shoppingCartResponse itself, so the action type set
                    // just below also travels in the "ShoppingCartResponseEx" extra.
                    ShoppingCartResponse shoppingCartResponseEx = setShoppingCartSelected(shoppingCartResponse);

                    dismissWaitDialog();
                    Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                    shoppingCartResponse.setActionType(ActionType.ProductCombo);
                    intent.putExtra("ProductComboId", productComboId);
                    intent.putExtra("ShoppingCartResponseEx", shoppingCartResponseEx);
                    startActivity(intent);
                }

                @Override
                public void onFailure(String message) {
                    dismissWaitDialog();
                    Utils.showToast(message);
                }
            });
        } else {
            Utils.showToast("没有选择任何商品");
        }
    }

    /**
     * Counts only rows that are selected and have a combo price. payMoney adds each combo price,
     * and comboMoney adds product price minus combo price where a product price exists. With A at
     * combo 800 and product 1000, and B at combo 500 with no product price, both selected,
     * payMoney is 1300 and comboMoney is 200, passed to Utils.fenToYuan for display. An empty list
     * shows 0 for both.
     */
    private void setPayMoney(List<ProductComboDetailVo> productComboDetailVos) {
        int payMoney = 0;
        int comboMoney = 0;
        if (productComboDetailVos != null && !productComboDetailVos.isEmpty()) {
            for (ProductComboDetailVo productComboDetailVo : productComboDetailVos) {
                if (productComboDetailVo.isSelected() && productComboDetailVo.getComboPrice() != null) {
                    payMoney += productComboDetailVo.getComboPrice();
                    if (productComboDetailVo.getProductPrice() != null)
                        comboMoney += (productComboDetailVo.getProductPrice() - productComboDetailVo.getComboPrice());
                }
            }
        }
        tvAllPayMoney.setText(Utils.fenToYuan(payMoney) + "元");
        tvAllComboMoney.setText(Utils.fenToYuan(comboMoney) + "元");
    }

    private BaseQuickAdapter<ProductComboDetailVo, BaseViewHolder> getCommonAdapter(List<ProductComboDetailVo> results, final Callback callback) {

        return new BaseQuickAdapter<ProductComboDetailVo, BaseViewHolder>(R.layout.fragment_promo_combo_item, results) {

            @Override
            public void convert(BaseViewHolder holder, final ProductComboDetailVo productComboDetailVo) {
                holder.setText(R.id.tvMedicineName, StringUtils.noNull(productComboDetailVo.getProductName()));
                ImageView view = holder.getView(R.id.ivMedicine);
                ImageProxy.getInstance().loadListSmall(mContext, view, productComboDetailVo.getProductImgUrl(), R.drawable.store_list_product_default);
                // Neither price is set without a combo price, and the struck-through original
                // price needs both prices.
                if (productComboDetailVo.getComboPrice() != null) {
                    holder.setText(R.id.tvMedicinePrice, "¥" + Utils.fenToYuan(productComboDetailVo.getComboPrice()));
                    if (productComboDetailVo.getProductPrice() != null) {
                        TextView noPrice = holder.getView(R.id.tvMedicineNoPrice);
                        // setFlags replaces all paint flags, so anti-aliasing is set again
                        // together with the strike-through.
                        noPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                        noPrice.setText("¥" + Utils.fenToYuan(productComboDetailVo.getProductPrice()));
                    }
                }

                final CheckBox cbCombo = holder.getView(R.id.cbCombo);
                // Forced rows are disabled and checked, and their flag is set again here, so a row
                // that is bound later still counts as selected.
                if (productComboDetailVo.getIsMainProduct() == Bool.TRUE || mProductComboVo.getComboType() == ComboType.Fixed) {
                    //判断是否主产品
                    cbCombo.setEnabled(false);
                    cbCombo.setChecked(true);
                    productComboDetailVo.setIsSelected(true);
                } else {
                    // Optional rows show their stored flag, so a recycled checkbox does not carry
                    // over the previous row's state.
                    cbCombo.setEnabled(true);
                    cbCombo.setChecked(productComboDetailVo.isSelected());
                    cbCombo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click has already flipped the checkbox, so its new state is
                            // copied to the detail; the rebind and the callback's recount follow
                            // from that flag.
                            productComboDetailVo.setIsSelected(cbCombo.isChecked());
                            notifyDataSetChanged();
                            callback.onCallback(v);
                        }
                    });
                }
            }
        };
    }
}
