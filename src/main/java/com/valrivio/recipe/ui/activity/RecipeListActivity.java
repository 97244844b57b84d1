/*
 * Shows the products of one recipe, identified by the "RecipeNo" intent extra, as a checkable list
 * with a header, a select-all box and a running total. A pull-to-refresh (also triggered once at
 * start) calls getRecipeProductList. On success that stores the response, fills the header and
 * flattens every store's products into the adapter. Checkbox clicks on rows or on select-all
 * change the selection flags on the response's own ProductVo objects. setAllPayMoney and
 * setAllSelected then recompute the total and the select-all state from those flags. The pay
 * button forwards the store list to OrderConfirmActivity.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.InjectUtils;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ViewUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.client.recipe.RecipeProductListResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单清单
 */
public class RecipeListActivity extends BaseActivity {

    @ViewInject(R.id.btGoPay)
    private Button btGoPay;
    @ViewInject(R.id.cbAllCart)
    private CheckBox cbAllCart;
    private String recipeNo, recipeName;//清单编号和清单名称
    @ViewInject(R.id.tvRecipeName)
    private TextView tvRecipeName;//清单名称
    @ViewInject(R.id.tvDocotrName)
    private TextView tvDocotrName;//提供者名称(医生)
    @ViewInject(R.id.tvCreateTime)
    private TextView tvCreateTime;//清单生成时间
    @ViewInject(R.id.tvBuyStatue)
    private TextView tvBuyStatue;//清单状态
    @ViewInject(R.id.tvAllPayMoney)
    private TextView tvAllPayMoney;//药品总金额

    /**
     * Last loaded response. The adapter's ProductVo items are the same objects as those in its
     * store lists, so a selection flag set through either one is seen by both.
     */
    private RecipeProductListResponse mProductListResponse;
    private BaseQuickAdapter<ProductVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;
    /**
     * Total of the selected products, in the units fenToYuan converts from; only setAllPayMoney
     * writes it.
     */
    private Integer appMoney = 0;//商品支付金额
    /**
     * Inflated once in initListHelper and attached to the list on the first successful load.
     */
    private View header;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_list;
    }

    @Override
    protected void initViewsAndEvents() {
        recipeNo = getIntent().getStringExtra("RecipeNo");
        recipeName = getIntent().getStringExtra("RecipeName");
        KLog.i("recipeNo = " + recipeNo + "  recipeName = " + recipeName);
        // Without a recipe number the list and its refresh are never set up, so nothing is loaded.
        if (recipeNo != null) {
            initListHelper(this);
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "清单详情";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @OnClick({R.id.btGoPay, R.id.cbAllCart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btGoPay://去结算
                // isSelectMedicine checks the adapter's data, which is filled only from a loaded
                // response, so mProductListResponse is set whenever this branch passes.
                if (!isSelectMedicine()) {
                    Utils.showToast("商品不能为空");
                } else {
                    ShoppingCartResponse cartResponse = new ShoppingCartResponse();
                    cartResponse.setActionType(ActionType.Direct);
                    // The whole store list is passed, unselected products included; each product
                    // carries its own selection flag inside the ShoppingCartResponse.
                    cartResponse.setCartList(mProductListResponse.getStoreProList());
                    Intent intent = new Intent(this, OrderConfirmActivity.class);
                    intent.putExtra("ShoppingCartResponseEx", cartResponse);
                    startActivity(intent);
                }
                break;
            case R.id.cbAllCart:
                if (mProductListResponse != null) {

                    // Both calls read isSelected before either one changes it, so the checkbox and
                    // the data flip to the same value. The adapter is then refreshed so every
                    // row's checkbox redraws, and the total is recomputed.
                    cbAllCart.setChecked(!mProductListResponse.isSelected());
                    setRecipeProductListResponseSelected(!mProductListResponse.isSelected());
                    mCommonAdapter.notifyDataSetChanged();
                    setAllPayMoney(mProductListResponse);
                }
                break;
        }
    }

    private void initListHelper(final Context context) {
        mCommonAdapter = getCommonAdapter(new ArrayList<ProductVo>());
        header = ViewUtils.inflateView(this, R.layout.activity_recipe_list_header);
        // Resolves the @ViewInject fields against the header view, so the header text views
        // written in setHeader are the ones inside this inflated layout.
        InjectUtils.inject(this, header);
        mRecyclerViewHelper = RecyclerViewHelper.init(context)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setLayoutManager(
                        new WrapContentLinearLayoutManager(context, OrientationHelper.VERTICAL, false))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter).setEnableDivider(true)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getRecipeProductList(recipeNo);
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(RecipeListActivity.this,
                                MedicineDetailsActivity.class);
                        intent.putExtra("ProductVo", (Serializable)RecipeListActivity.this.mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(RecipeListActivity.this,
                                MedicineDetailsActivity.class);
                        intent.putExtra("ProductVo", (Serializable)RecipeListActivity.this.mCommonAdapter.getItem(position));
                        startActivity(intent);
                    }
                })
                .setComplete();
        // Starts the first load; getRecipeProductList is reached only through the refresh
        // listener.
        mRecyclerViewHelper.autoRefresh();
    }

    private BaseQuickAdapter<ProductVo, BaseViewHolder> getCommonAdapter(List<ProductVo> products) {
        return new BaseQuickAdapter<ProductVo, BaseViewHolder>(
                R.layout.fragment_recipe_list_medicine_item, products) {
            @Override
            public void convert(BaseViewHolder helper, final ProductVo productVo) {
                // Concatenating with "" turns a null product name into the text "null" instead of
                // passing null to setText.
                helper.setText(R.id.tvStoreMedicineName, "" + productVo.getProductName());
                helper.setText(R.id.tvStoreMedicineCount, "x" + productVo.getProductCount());
                helper.setText(R.id.tvStoreMedicinePrice,
                        "¥" + Utils.fenToYuan(productVo.getProductSalesPrice()));
                ImageView ivStoreMedicine = helper.getView(R.id.ivStoreMedicine);
                ImageProxy.getInstance().loadListSmall(mContext, ivStoreMedicine, productVo.getProductImgUrl(),
                        R.drawable.store_category_product_default);
                final CheckBox cbStoreMedicine = helper.getView(R.id.cbStoreMedicine);
                // The checked state is set from the data on every bind, because recycled rows
                // still show the previous item's state.
                cbStoreMedicine.setChecked(productVo.isSelected());
                cbStoreMedicine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // By the time onClick runs the CheckBox has already toggled, so isChecked
                        // is the new state. The total and the select-all box are then recomputed
                        // from the whole response.
                        productVo.setIsSelected(cbStoreMedicine.isChecked());
                        setAllPayMoney(mProductListResponse);
                        setAllSelected();
                    }
                });
                // Registers the row container for the child-click listener, which opens the same
                // details screen as an item click.
                helper.addOnClickListener(R.id.rlStoreMedicine);
            }
        };
    }

    /**
     * 请求清单药品列表
     *
     * @param recipeNo
     */
    private void getRecipeProductList(String recipeNo) {
        ApiClient.getRecipeProductList(recipeNo,
                new ResultCallback<RecipeProductListResponse>() {
                    @Override
                    public void onSuccess(RecipeProductListResponse response) {
                        mProductListResponse = response;
                        // A fresh response resets the select-all box and shows a zero total; the
                        // total is recomputed only on the next checkbox change.
                        cbAllCart.setChecked(false);
                        tvAllPayMoney.setText("合计：" + Utils.fenToYuan(0) + "元");
                        setHeader(mProductListResponse);
                        mRecyclerViewHelper.onLoadComplete();
                        // Page 1 is loaded with the flattened products of all stores, together
                        // with the text to use when the list is empty.
                        mRecyclerViewHelper.onLoadData("暂无处方", 1,
                                getProductList(response.getStoreProList()));
                    }

                    @Override
                    public void onFailure(String msg) {
                        mRecyclerViewHelper.onLoadComplete();
                        mRecyclerViewHelper.showError(msg);
                    }
                });
    }

    /**
     * 设置清单头部信息
     *
     * @param response
     */
    private void setHeader(RecipeProductListResponse response) {
        try {
            tvRecipeName.setText("清单名称：" + recipeName);
            tvDocotrName.setText("清单提供者：" + response.getStoreName());
            tvCreateTime.setText("清单生成时间：" + Utils.dateToStr(response.getCreateTime()));
            tvBuyStatue.setText("清单状态：" + response.getRecipeStatus().getMemo());
            // Keeps refreshes from adding the header twice. Because the whole block sits in one
            // try, an exception above, such as a null recipe status, skips this line and the
            // header stays unattached.
            if (mCommonAdapter.getHeaderLayoutCount() == 0) {
                mRecyclerViewHelper.setHeaderView(header);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否添加商品
     *
     * @return
     */
    private boolean isSelectMedicine() {
        if (mCommonAdapter == null || mCommonAdapter.getData() == null || mCommonAdapter.getData()
                .isEmpty()) {
            return false;
        }
        // Returns at the first selected product. For example, with three products and only the
        // last one selected, it returns true after three checks.
        for (ProductVo productVo : mCommonAdapter.getData()) {
            if (productVo.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取清单中的药品集合
     *
     * @param shoppingCartVos
     */
    private List<ProductVo> getProductList(List<ShoppingCartVo> shoppingCartVos) {
        List<ProductVo> products = new ArrayList<>();
        if (shoppingCartVos != null) {
            for (ShoppingCartVo cartVo : shoppingCartVos) {
                // Products of each store are appended in store order, and a null store list gives
                // an empty result.
                products.addAll(cartVo.getProducts());
            }
        }
        return products;
    }

    /**
     * 设置全选的时候的checkbox  是否选中
     */
    private void setAllSelected() {
        // 判断是否全选
        boolean checkAll = true;
        // The loop keeps scanning after an unselected product. checkAll ends true only if every
        // product in every store is selected, and stays true when there are no products.
        for (ShoppingCartVo shoppingCartVo : mProductListResponse.getStoreProList()) {
            for (ProductVo product : shoppingCartVo.getProducts()) {
                if (!product.isSelected()) {
                    checkAll = false;
                }
            }
        }
        // Only the response-level flag is updated here; the store-level flags are left as they
        // were.
        mProductListResponse.setIsSelected(checkAll);
        cbAllCart.setChecked(checkAll);

    }

    /**
     * 设置所有数据是否选中
     *
     * @param selected
     */
    private void setRecipeProductListResponseSelected(boolean selected) {
        if (mProductListResponse == null || mProductListResponse.getStoreProList() == null) {
            return;
        }
        mProductListResponse.setIsSelected(selected);
        for (ShoppingCartVo shoppingCartVo : mProductListResponse.getStoreProList()) {
            // Sets the flag on all three levels (response, each store, each product) so that
            // setAllSelected and getAllPayMoney see the same state.
            shoppingCartVo.setIsSelected(selected);
            for (ProductVo product : shoppingCartVo.getProducts()) {
                product.setIsSelected(selected);
            }
        }
    }

    /**
     * 获得商品总金额 只计算选择的商品
     *
     * @return
     */
    private Integer getAllPayMoney(RecipeProductListResponse productListResponse) throws Exception {
        int appMoney = 0;
        for (ShoppingCartVo shoppingCartVo : productListResponse.getStoreProList()) {
            for (ProductVo productVo : shoppingCartVo.getProducts()) {
                if (productVo.isSelected()) {
                    int productSalesPrice = productVo.getProductSalesPrice();
                    // Sums count times unit price over selected products only. For example, 2 ×
                    // 1250 plus 1 × 800 gives 3300.
                    appMoney += productVo.getProductCount() * productSalesPrice;
                }
            }
        }
        return appMoney;
    }

    /**
     * 设置底部价格
     *
     * @param productListResponse
     */
    private void setAllPayMoney(RecipeProductListResponse productListResponse) {
        try {
            // Any exception while summing, such as a null store list, shows a toast and leaves the
            // previous total and button state as they were.
            appMoney = getAllPayMoney(productListResponse);
            tvAllPayMoney.setText("合计：" + Utils.fenToYuan(appMoney) + "元");
            // The pay button is enabled only when the selected total is positive, so a selection
            // of only zero-priced products keeps it disabled.
            btGoPay.setEnabled(appMoney != null && appMoney > 0);
        } catch (Exception e) {
            Utils.showToast("商品信息有误");
            e.printStackTrace();
        }
    }

}
