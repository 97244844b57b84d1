/*
 * Shows the logged-in user's shopping cart as one flat list, where each store contributes a header
 * row (a ProductVo with no product code) followed by its products. getShoppingCartList fetches the
 * cart, keeps the response in cartResponseEx, flattens it with setCartListToProductList and hands
 * the rows to the RecyclerViewHelper. setViewDisplay then switches between the list with its
 * bottom bar and an empty-state child fragment. The adapter reports selection changes back through
 * onCalculate, which recomputes the total and the select-all box. The pay button either opens
 * order confirmation or, in a delete mode set from outside, deletes the selected products on the
 * server and then from the local lists.
 */
package com.valrivio.recipe.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.ScreenUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.eventbus.EventCart;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.cart.ShoppingCartResponse;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnCalculateListener;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.JsonUtils;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.LoginActivity;
import com.valrivio.recipe.ui.activity.MedicineDetailsActivity;
import com.valrivio.recipe.ui.activity.OrderConfirmActivity;
import com.valrivio.recipe.ui.activity.StoreActivity;
import com.valrivio.recipe.ui.adapter.StoreCartAdapter;
import com.valrivio.recipe.ui.base.BaseFragment;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */
public class StoreCartFragment extends BaseFragment implements OnCalculateListener
{

    /**
     * Bar holding the select-all box, the total and the pay button; it stays hidden until
     * setViewDisplay finds a non-empty cart.
     */
    @ViewInject(R.id.cartBottomLayout)
    private View cartBottomLayout;

    @ViewInject(R.id.cbAllCart)
    private CheckBox cbAllCart;

    @ViewInject(R.id.tvAllPayMoney)
    private TextView tvAllPayMoney;

    @ViewInject(R.id.btGoPay)
    private Button btGoPay;

    /**
     * Container that setStoreCartEmptyFragment fills with the empty-state child fragment.
     */
    @ViewInject(R.id.emptyLayout)
    private View emptyLayout;

    /**
     * Told the new empty state on every setViewDisplay call; while null, nothing is notified.
     */
    private Callback<Boolean> onEmptyCallback;

    public void setOnEmptyCallback(Callback<Boolean> onEmptyCallback)
    {
        this.onEmptyCallback = onEmptyCallback;
    }

    private StoreCartEmptyFragment emptyFragment;
    /**
     * When true, btGoPay deletes the selected items instead of checking out; only setDeleteState
     * changes it.
     */
    private boolean isDeleteState;
    private boolean isEmpty;

    /**
     * Flattened rows from the last successful fetch, null before it; removeLocalData keeps this
     * list and the adapter's data in step.
     */
    private List<ProductVo> mProductVoList;
    private RecyclerViewHelper mRecyclerViewHelper;
    private StoreCartAdapter mStoreCartAdapter;
    /**
     * Total of selected products, passed to Utils.fenToYuan for display. It stays null until
     * setViewDisplay or setAllPayMoney first runs, and onClick treats null as nothing to pay.
     */
    private Integer appMoney; // 合计金额

    /**
     * Last successful cart response, null before the first fetch. Its per-store product lists also
     * contain the header rows, because setCartListToProductList inserts them into those lists in
     * place. It is used for selection, checkout and deletion.
     */
    private ShoppingCartResponse cartResponseEx;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_store_cart;
    }

    /**
     * Registers on the EventBus (undone in onDestroy), builds the adapter with this fragment as
     * its OnCalculateListener, and wires pull-to-refresh, item taps and long presses into the
     * helper.
     */
    @Override
    protected void initViewsAndEvents()
    {
        EventBus.getDefault().register(this);
        mStoreCartAdapter = new StoreCartAdapter(mContext, new ArrayList<ProductVo>(), this);
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext).setSwipeToLoadLayout((SwipeToLoadLayout) rootView.findViewById(R.id.swipe_to_load_layout)).setRecyclerView
                ((RecyclerView) rootView.findViewById
                        (R.id.swipe_target)).setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setCommonAdapter(mStoreCartAdapter).setEnableDivider(true).setShowEmptyView
                (false).setOnRefreshListener(new OnRefreshListener()
                {

                    @Override
                    public void onRefresh()
                    {
                        if (!UserInfo.getInstance().isLogin())
                        {
                            // The refresh animation is ended before opening login, so the spinner
                            // does not keep running while the user is logged out.
                            mRecyclerViewHelper.onLoadComplete();
                            startActivity(LoginActivity.class);
                        }
                        else
                        {
                            getShoppingCartList();
                        }
                    }
                }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                    {
                        ProductVo productVo = mStoreCartAdapter.getItem(position);
                        if (productVo != null)
                        {
                            // A null product code marks a store header row, so tapping it opens
                            // that store by id; product rows open the detail screen with the whole
                            // ProductVo as an extra.
                            if (productVo.getProductCode() == null)
                            {
                                Intent intent = new Intent(mContext, StoreActivity.class);
                                intent.putExtra("StoreId", productVo.getStoreId());
                                mContext.startActivity(intent);
                            }
                            else
                            {
                                Intent intent = new Intent(mContext, MedicineDetailsActivity.class);
                                intent.putExtra("ProductVo", productVo);
                                startActivity(intent);
                            }
                        }
                    }
                }).setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener()
                {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position)
                    {
                        final ProductVo productVo = mStoreCartAdapter.getItem(position);
                        // Header rows are skipped here, so only real products offer single-item
                        // deletion.
                        if (productVo != null && productVo.getProductCode() != null)
                        {
                            DialogUtil.showDialog(mContext, "是否删除这个商品？", new OnDialogClickListener()
                            {

                                @Override
                                public void onCancel(View view)
                                {

                                }

                                @Override
                                public void onConfirm(View view)
                                {
                                    delShoppingCart(productVo);
                                }
                            });
                        }
                        // Returns true, so the long press is consumed and no item click follows.
                        return true;
                    }
                }).setComplete();

        // The bar stays hidden until a fetch reports at least one store.
        cartBottomLayout.setVisibility(View.GONE);

        // When logged out nothing is fetched here; onResume shows the empty state instead.
        if (UserInfo.getInstance().isLogin())
        {
            showWaitDialog();
            getShoppingCartList();
        }

        // On one phone brand, as reported by Utils.getPhoneBrand, the list gets new layout params
        // with a 66dp bottom margin converted to pixels.
        if (Utils.getPhoneBrand().equals("Lenovo"))
        {
            int padding = ScreenUtils.dip2pix(mContext, 66f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, padding);
            mRecyclerViewHelper.getRecyclerView().setLayoutParams(layoutParams);
        }
    }

    /**
     * Handles cart events from the EventBus. refreshCart refetches behind a wait dialog, and
     * refreshData only redraws the current rows; both flags may act together. For a logged-in user
     * the select-all box is unchecked either way, although the selection flags in the data are
     * left as they are.
     */
    @Subscribe
    public void onEvent(EventCart cart)
    {
        if (cart != null && UserInfo.getInstance().isLogin())
        {
            if (cart.isRefreshCart())
            {
                showWaitDialog();
                getShoppingCartList();
            }
            if (cart.isRefreshData())
            {
                mStoreCartAdapter.notifyDataSetChanged();
            }
            cbAllCart.setChecked(false);
        }
    }

    @Override
    public void onResume()
    {
        // When logged in, a pending TransferRefresh flag is cleared through
        // setRefreshCart2(false), and the list is redrawn from its existing rows without a
        // refetch. When logged out, the rows are cleared and the empty state is shown, so a
        // previous user's cart is not displayed.
        if (UserInfo.getInstance().isLogin())
        {
            if (TransferRefresh.getInstance().isRefreshCart())
            {
                TransferRefresh.getInstance().setRefreshCart2(false);
                mStoreCartAdapter.notifyDataSetChanged();
            }
        }
        else
        {
            mStoreCartAdapter.getData().clear();
            mStoreCartAdapter.notifyDataSetChanged();
            setViewDisplay(true);
        }
        super.onResume();
    }

    private void getShoppingCartList()
    {
        // Both callbacks dismiss the wait dialog and end the refresh state, because callers may
        // have started either one.
        ApiClient.getShoppingCartList(new ResultCallback<ShoppingCartResponse>()
        {
            @Override
            public void onSuccess(ShoppingCartResponse cartResponseEx)
            {
                dismissWaitDialog();
                StoreCartFragment.this.cartResponseEx = cartResponseEx;
                mProductVoList = setCartListToProductList(cartResponseEx.getCartList());
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.onLoadData(1, mProductVoList);
                // Emptiness is judged on the raw store list, so a null list and a list of zero
                // stores both count as empty.
                setViewDisplay(cartResponseEx.getCartList() == null || cartResponseEx.getCartList()
                        .size() == 0);
            }

            @Override
            public void onFailure(String result)
            {
                dismissWaitDialog();
                Utils.showToast(result);
                mRecyclerViewHelper.onLoadComplete();
            }
        });
    }

    /**
     * For each store, a header ProductVo carrying only the store name and id is inserted at the
     * front of that store's own product list, and the whole list is then appended. For example,
     * store A with a1 and a2 plus store B with b1 gives [A, a1, a2, B, b1]. A null or empty input
     * gives an empty list.
     */
    private List<ProductVo> setCartListToProductList(List<ShoppingCartVo> cartList)
    {
        List<ProductVo> productVoList = new ArrayList<>();
        if (cartList != null && !cartList.isEmpty())
        {
            for (ShoppingCartVo vo : cartList)
            {
                List<ProductVo> vos = vo.getProducts();
                ProductVo productVo = new ProductVo();
                productVo.setStoreName(vo.getStoreName());
                productVo.setStoreId(vo.getStoreId());
                vos.add(0, productVo);
                productVoList.addAll(vos);
            }
        }
        return productVoList;
    }

    /**
     * Resets the total and selection UI on every call: the total is 0, pay is disabled and
     * select-all is unchecked. It then toggles between the bottom bar and the empty layout,
     * updates the empty fragment and informs onEmptyCallback. It runs after every successful fetch
     * and on a logged-out resume.
     */
    private void setViewDisplay(boolean isEmpty)
    {
        this.isEmpty = isEmpty;
        appMoney = 0;
        btGoPay.setEnabled(false);
        tvAllPayMoney.setText("合计：0.00元");
        cbAllCart.setChecked(false);

        cartBottomLayout.setVisibility(this.isEmpty ? View.GONE : View.VISIBLE);
        emptyLayout.setVisibility(this.isEmpty ? View.VISIBLE : View.GONE);
        setStoreCartEmptyFragment(this.isEmpty);

        if (onEmptyCallback != null)
        {
            onEmptyCallback.onCallback(this.isEmpty);
        }

        KLog.e("isEmpty = " + this.isEmpty);
        KLog.e(JsonUtils.toJson(mStoreCartAdapter.getData()));
    }

    /**
     * 结算/删除 与 全选 的点击事件
     */
    @OnClick(
    {
            R.id.btGoPay, R.id.cbAllCart
    })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btGoPay:
                // Both the null total and the selection scan of cartResponseEx are checked before
                // either branch, so deletion also needs something selected.
                if (appMoney == null || !isSelectMedicine())
                {
                    Utils.showToast("商品不能为空");
                    return;
                }

                // The same button serves deletion and checkout, depending on what setDeleteState
                // last set.
                if (isDeleteState)
                {
                    showDelShoppingCartDialog(); // 删除商品
                }
                else
                {
                    Intent intent = new Intent(mContext, OrderConfirmActivity.class);
                    // The whole response is passed, marked with ActionType.Cart, including
                    // unselected items and header rows along with their selection flags.
                    cartResponseEx.setActionType(ActionType.Cart);
                    intent.putExtra("ShoppingCartResponseEx", cartResponseEx);
                    startActivity(intent);
                }

                break;
            case R.id.cbAllCart:
                // The checkbox's new state is pushed down to the response, each store and each
                // product row (header rows included, since they sit in the product lists); the
                // list is then redrawn and the total recomputed.
                setShoppingCartResponseExSelected(cbAllCart.isChecked());
                mStoreCartAdapter.notifyDataSetChanged();
                setAllPayMoney();
                break;
        }
    }

    /**
     * 是否有选中的商品
     */
    private boolean isSelectMedicine()
    {
        // Returns true at the first selected flag found at the response, store or product level; a
        // selected header row also counts, since it sits in a store's product list.
        if (cartResponseEx.isSelected())
        {
            return true;
        }
        else
        {
            for (ShoppingCartVo vo : cartResponseEx.getCartList())
            {
                if (vo.isSelected())
                {
                    return true;
                }
                for (ProductVo productVo : vo.getProducts())
                {
                    if (productVo.isSelected())
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除状态
     */
    public void setDeleteState(boolean isDelete)
    {
        // Only the mode and the button label change; the selection and the total are kept.
        this.isDeleteState = isDelete;
        btGoPay.setText(isDeleteState ? "删除" : "去结算");
    }


    /**
     * 设置全部商品的选中状态
     */
    private void setShoppingCartResponseExSelected(boolean isSelected)
    {
        // Needs cartResponseEx from a prior successful fetch.
        cartResponseEx.setIsSelected(isSelected);
        for (ShoppingCartVo vo : cartResponseEx.getCartList())
        {
            vo.setIsSelected(isSelected);
            for (ProductVo productVo : vo.getProducts())
            {
                productVo.setIsSelected(isSelected);
            }
        }
    }

    /**
     * Scans every row of mProductVoList, store headers included, so the result is true only if the
     * headers are selected too. The result goes to both the response and the checkbox, and an
     * empty list yields true.
     */
    private void setAllSelected()
    {
        boolean allSelected = true;
        for (ProductVo vo : mProductVoList)
        {
            // Once any row is unselected, the flag stays false for the rest of the scan.
            allSelected = !vo.isSelected() ? false : allSelected;
        }
        cartResponseEx.setIsSelected(allSelected);
        cbAllCart.setChecked(allSelected);
    }


    /**
     * @return 计算合计
     */
    private Integer getAllPayMoney()
    {
        // Sums price times count over the selected product rows and skips header rows. For
        // example, a selected row at 1250 with count 2 and a selected row at 300 with count 1 give
        // 2800, while an unselected row adds nothing.
        int realPay = 0;
        for (ProductVo productVo : mProductVoList)
        {
            if (productVo.getProductCode() != null)
            {
                if (productVo.isSelected())
                {
                    int price = productVo.getProductSalesPrice();
                    realPay += price * productVo.getProductCount();
                }
            }
        }
        return realPay;
    }

    private void setAllPayMoney()
    {
        // If anything throws while summing, a "商品信息有误" toast is shown and the label and button
        // keep their earlier state.
        try
        {
            appMoney = getAllPayMoney();
            tvAllPayMoney.setText("合计：" + Utils.fenToYuan(appMoney) + "元");
            // The button is enabled only for a positive total, so a selection totalling 0 leaves
            // it disabled.
            btGoPay.setEnabled(appMoney > 0);
        }
        catch (Exception e)
        {
            Utils.showToast("商品信息有误");
            e.printStackTrace();
        }
    }

    /**
     * The adapter calls this when it reports a change. The total is recomputed first, then the
     * select-all box; a failure in either step shows the same error toast.
     */
    @Override
    public void onCalculate()
    {
        try
        {
            setAllPayMoney();
            setAllSelected();
        }
        catch (Exception e)
        {
            Utils.showToast("商品信息有误");
            e.printStackTrace();
        }
    }

    /**
     * 删除提示
     */
    private void showDelShoppingCartDialog()
    {
        DialogUtil.showDialog(mContext, "是否删除商品", new OnDialogClickListener()
        {
            @Override
            public void onCancel(View v)
            {

            }

            @Override
            public void onConfirm(View v)
            {
                delShoppingCart();
            }
        });
    }


    /**
     * The single-item path used by a long press. It sends one product code, and on success removes
     * the item locally and recomputes the total; on failure it only shows a toast, so the local
     * list is unchanged.
     */
    private void delShoppingCart(final ProductVo productVo)
    {
        if (productVo == null)
        {
            return;
        }
        List<String> productCodeList = new ArrayList<>();
        productCodeList.add(productVo.getProductCode());

        final List<ProductVo> deleteList = new ArrayList<>();
        deleteList.add(productVo);

        showWaitDialog();
        ApiClient.getDelShoppingCart(productCodeList, new ResultCallback<ResponseMessage>()
        {
            @Override
            public void onSuccess(ResponseMessage json)
            {
                dismissWaitDialog();
                removeLocalData(deleteList);
                // Zeroing first means the stored total is 0 even if the recomputation that follows
                // throws.
                appMoney = 0;
                setAllPayMoney();
            }

            @Override
            public void onFailure(String result)
            {
                dismissWaitDialog();
                Utils.showToast(result);
            }
        });
    }

    /**
     * 删除商品
     */
    private void delShoppingCart()
    {
        List<String> productCodeList = new ArrayList<>(); // 删除 服务端的参数
        final List<ProductVo> deleteList = new ArrayList<>(); // 删除 本地商品的参数
        for (ShoppingCartVo vo : cartResponseEx.getCartList())
        {
            for (ProductVo productVo : vo.getProducts())
            {
                if (productVo.isSelected() && productVo.getProductCode() != null)
                {
                    productCodeList.add(productVo.getProductCode());
                    deleteList.add(productVo);
                }
            }
        }
        if (productCodeList.isEmpty())
        {

            Utils.showToast("商品不能为空");
            return;
        }

        showWaitDialog();

        ApiClient.getDelShoppingCart(productCodeList, new ResultCallback<ResponseMessage>()
        {
            @Override
            public void onSuccess(ResponseMessage json)
            {
                dismissWaitDialog();
                removeLocalData(deleteList);
                appMoney = 0;
                setAllPayMoney();
            }

            @Override
            public void onFailure(String result)
            {
                dismissWaitDialog();
                Utils.showToast(result);
            }
        });

    }

    /**
     * 删除本地数据
     */
    private void removeLocalData(List<ProductVo> removeList)
    {
        if (removeList == null || removeList.isEmpty())
        {
            return;
        }
        for (ProductVo vo : removeList)
        {
            for (ShoppingCartVo cartVo : cartResponseEx.getCartList())
            {
                List<ProductVo> productVoList = cartVo.getProducts();
                if (productVoList != null && !productVoList.isEmpty())
                {
                    Iterator<ProductVo> productVoIterator = productVoList.iterator();
                    while (productVoIterator.hasNext())
                    {
                        ProductVo productEx = productVoIterator.next();
                        if (productEx != null && productEx.getProductCode() != null && productEx
                                .getProductCode().equals(vo.getProductCode()))
                        {
                            productVoIterator.remove();
                        }
                    }
                    // A store left with its header row alone loses the header too.
                    if (productVoList.size() == 1)
                    {
                        mProductVoList.remove(productVoList.get(0));
                        mStoreCartAdapter.getData().remove(productVoList.get(0));
                    }
                }
                else
                {
                    return;
                }
            }
            // Removal here uses the same ProductVo instances that were collected for deletion, so
            // both flat lists lose exactly those rows.
            mProductVoList.remove(vo);
            mStoreCartAdapter.getData().remove(vo);
            mStoreCartAdapter.notifyDataSetChanged();
            if (mStoreCartAdapter.getData().isEmpty())
            {
                showWaitDialog();
                getShoppingCartList();
            }
        }

    }

    /**
     * Creates the empty-state fragment on the first call only, with a refresh hook that refetches
     * the cart. It is committed into emptyLayout only while the activity exists and is not
     * finishing, and commitAllowingStateLoss lets the transaction proceed even after state has
     * been saved. Later calls only pass the empty flag along.
     */
    private void setStoreCartEmptyFragment(boolean isEmpty)
    {
        if (emptyFragment == null)
        {
            emptyFragment = new StoreCartEmptyFragment();
            emptyFragment.setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    showWaitDialog();
                    getShoppingCartList();
                }
            });
            if (getActivity() != null && !getActivity().isFinishing())
            {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.emptyLayout, emptyFragment);

                transaction.commitAllowingStateLoss();
            }
        }
        emptyFragment.setIsEmpty(isEmpty);
    }

    @Override
    public void onDestroy()
    {
        // Balances the register call in initViewsAndEvents, so no further cart events reach this
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (mStoreCartAdapter != null)
        {
            mStoreCartAdapter.getData().clear();
        }
        if (mProductVoList != null)
        {
            mProductVoList.clear();
        }
        super.onDestroy();
    }
}
