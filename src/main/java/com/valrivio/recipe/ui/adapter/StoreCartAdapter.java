/*
 * Binds a cart list in which store header rows (view type 1) and product rows (view type 2) share
 * one list of ProductVo, header entries being the ones with no product code. A header checkbox
 * pushes its state to every entry of that store, a product checkbox recomputes its store's header,
 * and each selection change calls listener.onCalculate so the host can recompute totals. Count
 * changes come from the minus and plus buttons or from the shared count dialog. Each one updates
 * the item at once and posts that item's CartRunnable on the shared Handler 500 ms later,
 * cancelling any earlier pending post so quick repeated taps end in one run.
 */
package com.valrivio.recipe.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.listener.OnCalculateListener;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.logic.storecart.CartRunnable;
import com.valrivio.recipe.logic.storecart.ChooseCountDialog;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class StoreCartAdapter extends BaseMultiItemQuickAdapter<ProductVo, BaseViewHolder> {

    private OnCalculateListener listener;
    private ChooseCountDialog chooseCountDialog;
    /**
     * Bound to the Looper of the thread that builds the adapter; every delayed cart runnable is
     * posted and cancelled through it.
     */
    private Handler handler;
    /**
     * Keyed by reference, not by equals, so each ProductVo object gets its own runnable even if
     * two items compare equal; entries are created on first use by runnableFor.
     */
    private final Map<ProductVo, CartRunnable> cartRunnables = new IdentityHashMap<>();

    public StoreCartAdapter(Context context, List<ProductVo> data, OnCalculateListener listener) {
        super(data);
        // The view type of each row comes from the item itself; convert binds only these two
        // types.
        addItemType(1, R.layout.fragment_store_cart_list_item);
        addItemType(2, R.layout.fragment_store_cart_list_medicine_item);
        this.listener = listener;
        // One dialog serves every row; its choseCount field is read back in the confirm callback
        // of whichever row opened it.
        chooseCountDialog = new ChooseCountDialog(context);
        handler = new Handler();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProductVo item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tvStoreName, StringUtils.noNull(item.getStoreName()));
                final CheckBox cbStore = helper.getView(R.id.cbStore);
                cbStore.setChecked(item.isSelected());
                cbStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setIsSelected(cbStore.isChecked());
                        setStoreSelected(item.getStoreName(), cbStore.isChecked());
                        // setStoreSelected changes other rows' data, so the whole list is redrawn
                        // rather than just this row.
                        notifyDataSetChanged();
                        listener.onCalculate();
                    }
                });
                break;
            case 2:
                Bool limitedOrder = item.getIsLimitedOrder();
                final int limitCount = StringUtils.noNull(item.getLimitedOrderNumber());//限购数
                int total = StringUtils.noNull(item.getTotal());//库存数

                // The most that may be ordered: the stock, capped by the purchase limit when the
                // item is limit-ordered, the same rule as maxCountOf. Example: limited with limit
                // 3 and stock 10 gives 3; limited with limit 5 and stock 2 gives 2; not limited
                // with stock 2 gives 2.
                final int maxCount;
                if (limitedOrder != Bool.TRUE) {
                    maxCount = total;
                } else {
                    if (limitCount < total) {
                        maxCount = limitCount;
                    } else {
                        maxCount = total;
                    }
                }

                int count = StringUtils.noNull(item.getProductCount());
                // Only the shown count is clamped here; the item keeps its stored count until a
                // button or the dialog writes one back.
                if (count > maxCount) {
                    count = maxCount;
                }

                helper.setText(R.id.tvStoreMedicineName, item.getProductName() + "");
                helper.setText(R.id.tvStoreMedicinePrice, "¥" + Utils.fenToYuan(item.getProductSalesPrice()));
                ImageView ivStoreMedicine = (ImageView) helper.getView(R.id.ivStoreMedicine);
                ImageProxy.getInstance().loadListSmall(mContext, ivStoreMedicine, item.getProductImgUrl(), R.drawable.store_category_product_default);

                final CheckBox cbMedicine = helper.getView(R.id.cbStoreMedicine);
                cbMedicine.setChecked(item.isSelected());
                // A product with nothing orderable cannot be ticked by hand, matching the rule in
                // setStoreSelected.
                cbMedicine.setEnabled(maxCount > 0);
                cbMedicine.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setIsSelected(cbMedicine.isChecked());
                        setStoreProductVoSelected(item.getStoreName());
                        listener.onCalculate();
                    }
                });

                TextView tvLimitCount = helper.getView(R.id.tvLimitCount);
                String limitInventory = "";
                // Not limited: the stock is shown only when it is 10 or less, e.g. stock 7 gives
                // 库存7件 and stock 20 gives an empty label. Limited: the smaller of limit and stock
                // is shown, as a limit or as stock.
                if (limitedOrder != Bool.TRUE) {
                    limitInventory = total <= 10 ? "库存" + total + "件" : "";
                } else {
                    if (limitCount < total) {
                        limitInventory = "限购" + limitCount  + "件";
                    } else {
                        limitInventory = "库存" + total + "件";
                    }

                }

                // A limit of 0 below a positive stock yields 限购0件, which is shown as 已限购 instead.
                tvLimitCount.setText(limitInventory.equals("限购0件") ? "已限购" : limitInventory);


                final Button btSubtract = helper.getView(R.id.btStoreMedicineSubtract);
                // With minus off at 1 and plus off at maxCount, button taps keep the count within
                // 1..maxCount once maxCount is at least 1.
                btSubtract.setEnabled(count > 1);

                final Button btAdd = helper.getView(R.id.btStoreMedicineAdd);
                btAdd.setEnabled(count < maxCount);

                final TextView tvMedicineCount = helper.getView(R.id.tvMedicineCount);
                tvMedicineCount.setText(count + "");
                // A disabled view does not deliver clicks, so the count dialog opens only when
                // more than two may be ordered.
                tvMedicineCount.setEnabled(maxCount > 2);

                tvMedicineCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (maxCount > 0) {
                            // The dialog starts from the item's stored count, not the clamped one
                            // shown, and is bounded by this row's maxCount.
                            chooseCountDialog.showDialog(item.getProductCount(), maxCount, new OnDialogClickListener() {
                                @Override
                                public void onConfirm(View v) {
                                    // choseCount is read from the shared dialog after confirm; the
                                    // buttons follow the same 1..maxCount rule as the button taps.
                                    btSubtract.setEnabled(chooseCountDialog.choseCount > 1);
                                    btAdd.setEnabled(chooseCountDialog.choseCount < maxCount);
                                    item.setProductCount(chooseCountDialog.choseCount);
                                    tvMedicineCount.setText(chooseCountDialog.choseCount + "");
                                    if (item.isSelected()) {
                                        listener.onCalculate();
                                    }
                                    // The server update goes through the item's own CartRunnable
                                    // after 500 ms.
                                    handler.removeCallbacks(runnableFor(item));
                                    handler.postDelayed(runnableFor(item), 500);
                                }

                                @Override
                                public void onCancel(View v) {

                                }
                            });
                        }
                    }
                });

                btSubtract.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read again at click time because the dialog or earlier taps may have
                        // changed the count since this row was bound.
                        int count = StringUtils.noNull(item.getProductCount());
                        if (count > maxCount) {
                            count = maxCount;
                        }

                        count--;

                        btSubtract.setEnabled(count > 1);
                        btAdd.setEnabled(count < maxCount);

                        // Cancel before re-posting: with taps at 0, 200 and 400 ms the first two
                        // posts are removed and the runnable runs once, near 900 ms.
                        handler.removeCallbacks(runnableFor(item));

                        item.setProductCount(count);
                        tvMedicineCount.setText(count + "");
                        // Only a ticked item triggers a recalculation.
                        if (item.isSelected()) {
                            listener.onCalculate();
                        }
                        handler.postDelayed(runnableFor(item), 500);
                    }
                });
                btAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int count = StringUtils.noNull(item.getProductCount());
                        if (count > maxCount) {
                            count = maxCount;
                        }

                        count++;
                        btSubtract.setEnabled(count > 1);
                        btAdd.setEnabled(count < maxCount);

                        // Same delay and cancel as the minus button; the runnable always carries
                        // this item, since runnableFor sets it before returning.
                        handler.removeCallbacks(runnableFor(item));

                        item.setProductCount(count);
                        tvMedicineCount.setText(count + "");
                        if (item.isSelected()) {
                            listener.onCalculate();
                        }
                        handler.postDelayed(runnableFor(item), 500);
                    }
                });
                break;
        }
    }

    /**
     * Sets every entry with this store name to the same state, header included, except that a
     * product with nothing orderable stays unselected. The caller refreshes the list.
     */
    private void setStoreSelected(String storeName, boolean selected) {
        for (ProductVo item : mData) {
            if (storeName.equals(item.getStoreName())) {
                // Header entries have no product code and take the state as given; a product whose
                // maxCountOf is 0, e.g. stock 0 or a limit of 0, stays false.
                item.setIsSelected(selected && (item.getProductCode() == null || maxCountOf(item) > 0));
            }
        }
    }

    /**
     * Returns the same instance for the same item each time, which is what lets
     * handler.removeCallbacks find and cancel the earlier post; the item is set on it again on
     * each call.
     */
    private CartRunnable runnableFor(ProductVo vo) {
        CartRunnable runnable = cartRunnables.get(vo);
        if (runnable == null) {
            runnable = new CartRunnable(mContext);
            cartRunnables.put(vo, runnable);
        }
        runnable.setProductVo(vo);
        return runnable;
    }

    /**
     * Same limit rule as convert, e.g. limited with limit 3 and stock 10 gives 3; not limited
     * gives the stock.
     */
    private static int maxCountOf(ProductVo vo) {
        int total = StringUtils.noNull(vo.getTotal());
        if (vo.getIsLimitedOrder() != Bool.TRUE) {
            return total;
        }
        return Math.min(StringUtils.noNull(vo.getLimitedOrderNumber()), total);
    }

    /**
     * Sets the store's header to whether every product of that store is ticked. Walking mData in
     * order, the header is the store entry with no product code, and each later entry that is not
     * that header writes the running result to it. After the header, ticked A and unticked B, it
     * ends false. Products listed before the header still count toward the result. Then the whole
     * list is redrawn.
     */
    private void setStoreProductVoSelected(String storeName) {
        ProductVo storeVo = null;
        boolean allSelected = true;
        for (ProductVo vo : mData) {
            if (storeName.equals(vo.getStoreName()) && vo.getProductCode() == null) {
                storeVo = vo;
            } else {
                if (storeName.equals(vo.getStoreName()) && !vo.isSelected()) {
                    allSelected = false;
                }
                if (storeVo != null) {
                    storeVo.setIsSelected(allSelected);
                }
            }
        }
        notifyDataSetChanged();
    }
}
