/*
 * Shows a two-pane category browser: a list of root categories on the left and a sectioned
 * three-column grid of their grandchildren on the right. The root request marks the first root
 * selected, and each selection goes through changeTabItem. That method either reuses the grid data
 * cached per root id in mHistoryDataArray or fetches the root's children and caches the flattened
 * result. Before flattening, each grandchild is stamped with its parent's name and id; the name
 * becomes its section header and the id is passed on when a grid item is tapped.
 */
package com.valrivio.recipe.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.abslistview.CommonAdapter;
import com.ralrelia.common.adapter.recyclerview.OnItemClickListener;
import com.ralrelia.common.adapter.recyclerview.support.SectionAdapter;
import com.ralrelia.common.adapter.recyclerview.support.SectionSupport;
import com.ralrelia.common.adapter.recyclerview.support.SectionedSpanSizeLookup;
import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.BasicCatalogVo;
import com.valrivio.recipe.entity.message.vo.CatalogVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 药店类目
 */
public class HealthCategoryActivity extends BaseActivity {

    /**
     * Left pane holding the root categories returned by the first request.
     */
    @ViewInject(R.id.lvOneCategory)
    private ListView mListView;
    /**
     * Right pane grid; it is hidden while a root's children are loading.
     */
    @ViewInject(R.id.lvTwoCategory)
    private RecyclerView mRecyclerView;

    private SectionAdapter<CatalogVo> mSectionAdapter;
    /**
     * Flattened grid data per root category id, filled after each successful child request so a
     * later reselection skips the network.
     */
    private SparseArray<List<CatalogVo>> mHistoryDataArray;
    private CatalogType catalogType;
    /**
     * Stays 0 when the intent carries no StoreId extra.
     */
    private Long storeId = 0L;
    /**
     * Stays null when the intent has no StoreQueryType extra, which counts as not SellerStore in
     * both requests.
     */
    private StoreQueryType storeQueryType;
    /**
     * Id of the root currently selected; the grid click handler reads it at tap time, so it must
     * match what the grid is showing.
     */
    private int currentGrandPaId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_health_category;
    }

    @Override
    protected void initViewsAndEvents() {
        // With no CatalogType extra this returns before the history array or grid adapter exist,
        // so onDestroy guards both against null.
        String type = getIntent().getStringExtra("CatalogType");
        if (TextUtils.isEmpty(type)) return;
        catalogType = CatalogType.valueOf(type);
        storeId = getIntent().getLongExtra("StoreId", 0);
        String queryType = getIntent().getStringExtra("StoreQueryType");
        if (!TextUtils.isEmpty(queryType)) {
            storeQueryType = StoreQueryType.valueOf(queryType);
        }
        KLog.e("catalogType====" + catalogType.name());
        KLog.e("storeId====" + storeId);
        mHistoryDataArray = new SparseArray<List<CatalogVo>>();
        // The grid adapter must exist before getProductCatalog runs, because the success path
        // calls changeTabItem, which writes into it.
        setSectionAdapter(new ArrayList<CatalogVo>());
        getProductCatalog();
    }

    /**
     * 获取药店类目
     */
    private void getProductCatalog() {
        showWaitDialog();
        // A SellerStore query sends store id 0 instead of the passed store id; other query types,
        // including none, send storeId.
        Long tempStoreId = storeQueryType == StoreQueryType.SellerStore ? 0 : storeId;
        ApiClient.getProductCatalog(catalogType, null, tempStoreId, new ResultCallback<ProductCatalogResponse>() {

            @Override
            public String getCacheKey() {
                // Root results are cached per catalog type, e.g. the ProductCatalog message name
                // followed by the catalog type name.
                return MessageType.ProductCatalog.name() + catalogType.name();
            }

            @Override
            public void onSuccess(ProductCatalogResponse response) {
                List<BasicCatalogVo> catalogVoList = response.getRootList();
                // This runs before the list adapter is set. It marks the first root selected and
                // starts loading its children. The history is still empty on the first load, so a
                // non-empty list always makes a request, and that request closes the wait dialog
                // left open here. An empty list makes no request, so the dialog is closed here.
                if (catalogVoList.isEmpty()) {
                    dismissWaitDialog();
                }
                setFirstItemSort(catalogVoList);
                setProductCatelogAdapter(catalogVoList);
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    /**
     * 获取合并列表数据源
     */
    private List<CatalogVo> getCatalogVos(List<BasicCatalogVo> catalogVoList) {
        List<CatalogVo> resultList = null;
        if (catalogVoList != null && !catalogVoList.isEmpty()) {
            resultList = new ArrayList<>();
            for (BasicCatalogVo catalogVo : catalogVoList) {
                //获取第二层数据
                List<CatalogVo> twoLevelList = catalogVo.getChildren();
                for (CatalogVo subCatalogVo : twoLevelList) {
                    subCatalogVo.setParentName(catalogVo.getName());
                    subCatalogVo.setParentCatalogId(catalogVo.getCatalogId());
                    //合并数据源
                    resultList.add(subCatalogVo);
                }
            }
        }
        return resultList;
    }

    /**
     * 设置药店类目适配器
     */
    private void setProductCatelogAdapter(final List<BasicCatalogVo> catalogVoList) {
        mListView.setBackgroundResource(R.color.main_bg);
        mListView.setAdapter(new CommonAdapter<BasicCatalogVo>(HealthCategoryActivity.this, catalogVoList, R.layout.activity_health_category_item) {
            @Override
            public void convert(ViewHolder holder, final BasicCatalogVo basicCatalogVo) {
                holder.setText(R.id.tvHealthCategory, basicCatalogVo.getName());
                if (basicCatalogVo.isSelected()) {
                    holder.setVisible(R.id.ivHealthCategory, true);
                    holder.setVisible(R.id.ivHealthCategoryLine, false);
                    holder.setBackgroundColor(R.id.rlHealthCategory, getResources().getColor(R.color.white));
                    holder.setTextColor(R.id.tvHealthCategory, getResources().getColor(R.color.green));
                } else {
                    holder.setVisible(R.id.ivHealthCategory, false);
                    holder.setVisible(R.id.ivHealthCategoryLine, true);
                    holder.setBackgroundColor(R.id.rlHealthCategory, getResources().getColor(R.color.main_bg));
                    holder.setTextColor(R.id.tvHealthCategory, getResources().getColor(R.color.black));
                }

                RelativeLayout mRelativeLayout = (RelativeLayout) holder.getView(R.id.rlHealthCategory);
                // The selected row is disabled, so tapping the current root again neither
                // refreshes nor refetches.
                if (basicCatalogVo.isSelected()) {
                    mRelativeLayout.setEnabled(false);
                } else {
                    mRelativeLayout.setEnabled(true);
                }

                mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears every flag before setting the tapped one, keeping exactly one
                        // root selected, then redraws and switches the grid.
                        for (BasicCatalogVo catalogVo : catalogVoList) {
                            catalogVo.setSelected(false);
                        }
                        basicCatalogVo.setSelected(true);
                        notifyDataSetChanged();
                        changeTabItem(basicCatalogVo.getCatalogId());
                    }
                });
            }
        });
    }

    /**
     * 初始化第一项
     */
    private void setFirstItemSort(List<BasicCatalogVo> dataList) {
        final int size = dataList.size();
        for (int i = 0; i < size; i++) {
            BasicCatalogVo basicCatalogVo = dataList.get(i);
            if (i == 0) {
                basicCatalogVo.setSelected(true);
                changeTabItem(basicCatalogVo.getCatalogId());
            } else {
                basicCatalogVo.setSelected(false);
            }
        }
    }

    /**
     * 切换数据
     */
    private void changeTabItem(int categoryId) {
        currentGrandPaId = categoryId;
        List<CatalogVo> dataSource = mHistoryDataArray.get(categoryId);
        if (dataSource != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSectionAdapter.replaceAll(dataSource);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            getProductCatalogItem(categoryId);
        }
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 获取类目子项
     */
    private void getProductCatalogItem(final int categoryId) {
        // Skips showing the dialog when one is already up, e.g. when called during the first load.
        if (!isShowingWaitDialog())
            showWaitDialog();
        Long tempStoreId = storeQueryType == StoreQueryType.SellerStore ? 0 : storeId;
        ApiClient.getProductCatalog(catalogType, categoryId, tempStoreId, new ResultCallback<ProductCatalogResponse>() {

            @Override
            public String getCacheKey() {
                // Child results are cached by category id alone, without the catalog type.
                return MessageType.ProductCatalog.name() + categoryId;
            }

            @Override
            public void onSuccess(ProductCatalogResponse response) {
                dismissWaitDialog();
                mRecyclerView.setVisibility(View.VISIBLE);
                // The response's child list is flattened into the grid's flat list and stored
                // under this category id.
                List<CatalogVo> catalogVoList = getCatalogVos(response.getChildList());
                mSectionAdapter.replaceAll(catalogVoList);
                mHistoryDataArray.put(categoryId, catalogVoList);
            }

            @Override
            public void onFailure(String message) {
                dismissWaitDialog();
                Utils.showToast(message);
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setSectionAdapter(List<CatalogVo> catalogVoList) {
        SectionSupport sectionSupport = new SectionSupport<CatalogVo>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.activity_health_category_list_item;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tvListCategory;
            }

            @Override
            public String getTitle(CatalogVo t) {
                return t.getParentName();
            }
        };

        mSectionAdapter = new SectionAdapter<CatalogVo>(this, R.layout.activity_health_category_grid_item, catalogVoList, sectionSupport) {

            @Override
            public void convert(ViewHolder holder, CatalogVo catalogVo) {
                holder.setText(R.id.tvGirdCategory, StringUtils.noNull(catalogVo.getName()));
                ImageView ivPhoto = (ImageView) holder.getView(R.id.ivGirdCategory);
                ImageProxy.getInstance().loadListOriginal(mContext, ivPhoto, catalogVo.getPicture(), R.drawable.store_category_product_default);
            }
        };

        mSectionAdapter.setOnItemClickListener(new OnItemClickListener<CatalogVo>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, CatalogVo catalogVo, int i) {
                // Passes the catalog type name, the selected root id, the item's parent id and its
                // own id, plus the query type and the unmodified storeId rather than the zeroed
                // request id.
                CatalogItemListActivity.goActivity(mContext, catalogType.name(), currentGrandPaId, catalogVo.getParentCatalogId(), catalogVo.getCatalogId(), storeQueryType, storeId);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, CatalogVo catalogVo, int i) {
                return false;
            }
        });
        // Three columns; per-position span sizes come from SectionedSpanSizeLookup built from the
        // adapter and this manager.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionAdapter, manager));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mSectionAdapter);
    }

    @Override
    protected void onDestroy() {
        if (mSectionAdapter != null) mSectionAdapter.clearAll();
        if (mHistoryDataArray != null) mHistoryDataArray.clear();
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        // Compares enum names, so only ProductCatalog gets the first title and every other type
        // gets the second.
        return catalogType.name().equals(CatalogType.ProductCatalog.name()) ? "健康类目" : "专科用药";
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
                startActivity(SearchActivity.class);
            }
        };
    }
}
