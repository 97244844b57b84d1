/*
 * Browses a two-level catalog: a ListView of top-level categories beside a three-column sectioned
 * grid of their sub-categories, with a header for each parent. onResume fetches the top-level list
 * while the per-category cache is empty. On success the first entry is marked selected, which
 * calls changeTabItem, and then the list adapter is set. changeTabItem fills the grid from
 * mHistoryDataArray by category id, or fetches the children, flattens them with their parent's
 * name and id, and caches the result. catalogType picks the title, whether back is offered, and
 * part of the request and cache keys.
 */
package com.valrivio.recipe.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.message.client.product.ProductCatalogResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.BasicCatalogVo;
import com.valrivio.recipe.entity.message.vo.CatalogVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.CatalogItemListActivity;
import com.valrivio.recipe.ui.activity.SearchActivity;
import com.valrivio.recipe.ui.base.BaseTitleFragment;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功     能：健康类目 或 专科用药类目
 */
public class HealthCategoryFragment extends BaseTitleFragment {
    @ViewInject(R.id.lvOneCategory)
    private ListView mListView;     //一级类目
    @ViewInject(R.id.lvTwoCategory)
    private RecyclerView mRecyclerView;
    /**
     * Sent with every catalog request and used in the top-level cache key; ProductCatalog gives
     * the 健康类目 title and no back button.
     */
    private CatalogType catalogType = CatalogType.ProductCatalog;
    private int currentGrandPaId;   //当前一级类目ID
    private SparseArray<List<CatalogVo>> mHistoryDataArray;//保存历史二级父元素和对应的子元素数据
    private SectionAdapter<CatalogVo> mSectionAdapter;
    /**
     * Passed to each catalog request and to CatalogItemListActivity.
     */
    private Long storeId;

    @Override
    protected int getLayoutIdWithTitle() {
        return R.layout.activity_health_category;
    }

    @Override
    protected void initViewsAndEventsWithTitle() {
        // onResume reads the size of this cache, so it is created when the views are set up.
        mHistoryDataArray = new SparseArray<>();
        // The grid adapter starts empty so that changeTabItem can call replaceAll before any child
        // data has arrived.
        setSectionAdapter(new ArrayList<CatalogVo>());
    }

    @Override
    public void onResume() {
        // While no category's children are cached, the top-level list is fetched again on each
        // resume; once one is cached, coming back makes no request.
        if (mHistoryDataArray.size() == 0) {
            getProductCatalog();
        }
        super.onResume();
    }

    /**
     * 获取一级类目
     */
    private void getProductCatalog() {
        // On success this dialog stays open through the first child request, which reuses it and
        // dismisses it; only an empty or missing root list closes it here.
        showWaitDialog();
        ApiClient.getProductCatalog(catalogType, null, storeId, new ResultCallback<ProductCatalogResponse>() {
            @Override
            public String getCacheKey() {
                return MessageType.ProductCatalog.name() + catalogType.name();
            }

            @Override
            public void onSuccess(ProductCatalogResponse response) {
                List<BasicCatalogVo> rootList = response.getRootList();
                if (rootList == null || rootList.isEmpty()) {
                    dismissWaitDialog();
                    return;
                }
                // Selecting first makes the first row draw as selected once the adapter is set,
                // and starts loading its children right away.
                setFirstItemSort(rootList);
                setProductCatelogAdapter(rootList);
            }

            @Override
            public void onFailure(String ex) {
                dismissWaitDialog();
                Utils.showToast(ex);
            }
        });
    }


    /**
     * 二级List
     */
    private List<CatalogVo> getCatalogVos(List<BasicCatalogVo> data) {
        // Returns null for null or empty input; otherwise, for parents A (a1, a2) and B (b1), it
        // returns [a1, a2, b1] with parent names A, A, B, which become the section titles.
        List<CatalogVo> list = null;
        if (data != null && !data.isEmpty()) {
            list = new ArrayList<>();
            for (BasicCatalogVo vo : data) {
                for (CatalogVo item : vo.getChildren()) {
                    item.setParentName(vo.getName());
                    item.setParentCatalogId(vo.getCatalogId());
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * 设置一级
     */
    private void setProductCatelogAdapter(final List<BasicCatalogVo> list) {
        if (list != null && !list.isEmpty()) {
            mListView.setBackgroundResource(R.color.main_bg);
            mListView.setAdapter(new CommonAdapter<BasicCatalogVo>(mContext, list, R.layout.activity_health_category_item) {
                @Override
                public void convert(ViewHolder helper, final BasicCatalogVo vo) {
                    helper.setText(R.id.tvHealthCategory, vo.getName());
                    // The selected row shows the indicator, hides the divider, and uses a white
                    // background with green text; the other rows are the reverse.
                    if (vo.isSelected()) {
                        helper.setVisible(R.id.ivHealthCategory, true);
                        helper.setVisible(R.id.ivHealthCategoryLine, false);
                        helper.setBackgroundColor(R.id.rlHealthCategory, getResources().getColor(R.color.white));
                        helper.setTextColor(R.id.tvHealthCategory, getResources().getColor(R.color.green));
                    } else {
                        helper.setVisible(R.id.ivHealthCategory, false);
                        helper.setVisible(R.id.ivHealthCategoryLine, true);
                        helper.setBackgroundColor(R.id.rlHealthCategory, getResources().getColor(R.color.main_bg));
                        helper.setTextColor(R.id.tvHealthCategory, getResources().getColor(R.color.black));
                    }

                    RelativeLayout rlHealthCategory = helper.getView(R.id.rlHealthCategory);
                    // Disabling the selected row means a tap on the category already shown does
                    // not reload it.
                    if (vo.isSelected()) {
                        rlHealthCategory.setEnabled(false);
                    } else {
                        rlHealthCategory.setEnabled(true);
                    }

                    rlHealthCategory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clearing every flag before setting this one keeps exactly one row
                            // selected, and the list is redrawn before the grid switches.
                            for (BasicCatalogVo item : list) {
                                item.setSelected(false);
                            }
                            vo.setSelected(true);
                            notifyDataSetChanged();
                            changeTabItem(vo.getCatalogId());
                        }
                    });

                }
            });
        }
    }

    /**
     * 选中第一个一级类目
     */
    private void setFirstItemSort(List<BasicCatalogVo> list) {
        // Only index 0 ends up selected, and changeTabItem runs inside this loop, before the list
        // adapter exists.
        int size = list.size();
        BasicCatalogVo vo;
        for (int i = 0; i < size; i++) {
            vo = list.get(i);
            if (i == 0) {
                vo.setSelected(true);
                changeTabItem(vo.getCatalogId());
            } else {
                vo.setSelected(false);
            }
        }

    }

    /**
     * 显示点击的一级（二级父元素的数据）
     *
     * @param catalogId 二级父元素的编号
     */
    private void changeTabItem(int catalogId) {
        // Set before the lookup so that grid taps pass the new top-level id even while its
        // children are still loading.
        this.currentGrandPaId = catalogId;
        List<CatalogVo> list = mHistoryDataArray.get(catalogId);
        if (list != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSectionAdapter.replaceAll(list);
        } else {
            // The grid stays hidden until the fetch succeeds and onSuccess shows it again.
            mRecyclerView.setVisibility(View.GONE);
            getProductCatalogItem(catalogId);
        }
        // Each switch, cached or fetched, scrolls the grid back to the top.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 获取PRODUCT CATALOG ITEM
     */
    private void getProductCatalogItem(final int catalogId) {
        // Called straight after the top-level load, the dialog is already up, so a second one is
        // not shown.
        if(!isShowingWaitDialog()){
            showWaitDialog();
        }
        ApiClient.getProductCatalog(catalogType, catalogId, storeId, new ResultCallback<ProductCatalogResponse>() {
            @Override
            public String getCacheKey() {
                // Unlike the top-level key, this one leaves out catalogType; category 12 gives
                // ProductCatalog12.
                return MessageType.ProductCatalog.name() + catalogId;
            }

            @Override
            public void onSuccess(ProductCatalogResponse response) {
                dismissWaitDialog();
                mRecyclerView.setVisibility(View.VISIBLE);
                // Flatten the returned children and show them, then cache them under the requested
                // id so that switching back to it needs no request.
                List<CatalogVo> list = getCatalogVos(response.getChildList());
                mSectionAdapter.replaceAll(list);
                //填充当前历史记录
                mHistoryDataArray.put(catalogId, list);
            }

            @Override
            public void onFailure(String ex) {
                dismissWaitDialog();
                Utils.showToast(ex);
            }
        });
    }

    private void setSectionAdapter(List<CatalogVo> list) {
        // Section headers take their text from each item's parent name, set in getCatalogVos.
        SectionSupport<CatalogVo> mSectionSupport = new SectionSupport<CatalogVo>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.activity_health_category_list_item;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.tvListCategory;
            }

            @Override
            public String getTitle(CatalogVo o) {
                return o.getParentName();
            }
        };
        mSectionAdapter = new SectionAdapter<CatalogVo>(mContext, R.layout.activity_health_category_grid_item, list, mSectionSupport) {
            @Override
            public void convert(ViewHolder helper, CatalogVo item) {
                helper.setText(R.id.tvGirdCategory, StringUtils.noNull(item.getName()));
                ImageView ivProductCatalog = helper.getView(R.id.ivGirdCategory);
                ImageProxy.getInstance().loadListOriginal(mContext,ivProductCatalog,item.getPicture(), R.drawable.store_category_product_default);
            }
        };
        mSectionAdapter.setOnItemClickListener(new OnItemClickListener<CatalogVo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, CatalogVo o, int position) {
                // Opens the item list with the type name, the selected top-level id, the item's
                // parent id and its own id, with storeId.
                CatalogItemListActivity.goActivity(mContext, catalogType.name(), currentGrandPaId, o.getParentCatalogId(), o.getCatalogId(), null, storeId);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, CatalogVo o, int position) {
                return false;
            }
        });

        // Three columns, with span sizes taken from SectionedSpanSizeLookup over the section
        // adapter.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionAdapter, manager));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mSectionAdapter);
    }


    @Override
    public void onDestroy() {
        // Null checks cover the case where setup never ran before destruction.
        if (mSectionAdapter != null) {
            mSectionAdapter.clearAll();
        }
        if (mHistoryDataArray != null) {
            mHistoryDataArray.clear();
        }
        super.onDestroy();
    }

    @Override
    protected boolean canBack() {
        // The back button is offered only for types other than ProductCatalog, compared by name.
        return !catalogType.name().equals(CatalogType.ProductCatalog.name());
    }

    @Override
    protected String getTitleName() {
        return catalogType.name().equals(CatalogType.ProductCatalog.name())?"健康类目":"专科用药";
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
                HealthCategoryFragment.this.startActivity(SearchActivity.class);
            }
        };
    }
}
