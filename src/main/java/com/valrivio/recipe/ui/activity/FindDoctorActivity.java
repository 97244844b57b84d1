/*
 * Shows the department catalog as a four-column grid, loaded through pull-to-refresh. Tapping a
 * department opens the doctor list for it, and the menu opens search. initViewsAndEvents wires the
 * adapter, grid and listeners into RecyclerViewHelper, then calls autoRefresh, whose refresh
 * callback runs getDoctorDeptList. When the server returns more than 19 departments,
 * addMoreDoctorButton puts a "更多" placeholder at index 19 and only 20 cells are shown; tapping the
 * placeholder removes it from mDoctorDeptCatalogList and loads the full list. Both the click
 * handler and the adapter recognise the placeholder by a null dept id together with that name.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDeptResponse;
import com.valrivio.recipe.entity.message.client.suport.MessageType;
import com.valrivio.recipe.entity.message.vo.DoctorDeptCatalog;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorActivity extends BaseActivity
{
    /**
     * Filled by view injection from the layout's swipe_to_load_layout view, then handed to
     * RecyclerViewHelper as the refresh container.
     */
    @ViewInject(R.id.swipe_to_load_layout)
    private SwipeToLoadLayout mSwipeToLoadLayout;

    private RecyclerViewHelper mRecyclerViewHelper;

    private BaseQuickAdapter<DoctorDeptCatalog, BaseViewHolder> mCommonAdapter;

    /**
     * Department list from the last successful response, null until then. When trimmed, this same
     * list also holds the inserted placeholder at index 19, which the "更多" click relies on.
     */
    private List<DoctorDeptCatalog> mDoctorDeptCatalogList;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents()
    {
        // The adapter starts empty; rows arrive later through the helper's onLoadData calls.
        mCommonAdapter = getCommonAdapter(new ArrayList<DoctorDeptCatalog>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                                                .setSwipeToLoadLayout(mSwipeToLoadLayout)
                                                .setLayoutManager(new GridLayoutManager(mContext, 4))
                                                .setRecyclerView((RecyclerView)findViewById(R.id.swipe_target))
                                                .setCommonAdapter(mCommonAdapter)
                                                .setEnableDivider(true)
                                                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                                                {
                                                    @Override
                                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                                                    {
                                                        DoctorDeptCatalog doctorDept = mCommonAdapter.getData().get(position);
                                                        // Only the inserted placeholder has a null dept id
                                                        // together with the name "更多". Real departments go
                                                        // to the doctor list instead.
                                                        if (doctorDept != null && doctorDept.getDeptId() == null && doctorDept.getName().equals("更多"))
                                                        {
                                                            // Index 19 holds the placeholder that
                                                            // addMoreDoctorButton inserted, so removing it
                                                            // restores the server's list. For example, 25
                                                            // departments become 26 with the placeholder; after
                                                            // removal all 25 are loaded as page 1.
                                                            mDoctorDeptCatalogList.remove(19);
                                                            mRecyclerViewHelper.onLoadData(1,mDoctorDeptCatalogList);
                                                        }
                                                        else
                                                        {
                                                            // The list screen queries doctors by the department
                                                            // name, not by its id.
                                                            FindDoctorListActivity.goActivity(FindDoctorActivity.this,mCommonAdapter.getData().get(position).getName());
                                                        }
                                                    }
                                                })
                                               .setOnRefreshListener(new OnRefreshListener()
                                               {
                                                   @Override
                                                   public void onRefresh() {
                                                       // Every pull-to-refresh, and the autoRefresh call
                                                       // below, refetches the whole catalog rather than a
                                                       // page of it.
                                                       getDoctorDeptList();
                                                   }
                                               })
                                               .setComplete();

        // Starts the first load through the refresh listener, so the first load and later
        // refreshes take the same path.
        mRecyclerViewHelper.autoRefresh();
    }

    /*
    * 获取医生科室列表
    * */
    private void getDoctorDeptList() {

        ApiClient.getDoctorDeptList(new ResultCallback<DoctorDeptResponse>()
        {
            @Override
            public String getCacheKey() {
               // Supplies the DoctorDeptList message type's name as this request's cache key.
               return MessageType.DoctorDeptList.name();
            }

            @Override
            public void onSuccess(DoctorDeptResponse response)
            {
                // Stops the refresh indicator first, so it ends even when the returned list is
                // null and nothing is loaded.
                mRecyclerViewHelper.onLoadComplete();
                mDoctorDeptCatalogList = response.getDoctorDeptList();
                if(mDoctorDeptCatalogList != null)
                {
                    // More than 19 means 20 or more. With exactly 20, the grid shows 19 real
                    // departments plus the placeholder, and the 20th appears only after "更多" is
                    // tapped.
                    if(mDoctorDeptCatalogList.size() > 19)
                    {
                        mRecyclerViewHelper.onLoadData(1,addMoreDoctorButton(mDoctorDeptCatalogList));
                    }
                    else
                    {
                        // Short lists are shown in full with no placeholder, so "更多" never appears
                        // for 19 or fewer departments.
                        mRecyclerViewHelper.onLoadData(1,mDoctorDeptCatalogList);
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
                // On failure the message is both toasted and handed to the helper's error view,
                // after the refresh indicator is stopped.
                Utils.showToast(msg);
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(msg);
            }
        });
    }

    /*
    * 在第20项位置插入“更多”，只返回前20项
    * */
    private List<DoctorDeptCatalog> addMoreDoctorButton(List<DoctorDeptCatalog> doctorDeptCatalogs)
    {
        // A null input yields null rather than a trimmed list.
        if(doctorDeptCatalogs == null) return null;

        DoctorDeptCatalog doctorDept;
        doctorDept = new DoctorDeptCatalog();
        doctorDept.setName("更多");
        // Inserting at 19 shifts the 20th and later departments up by one and changes the caller's
        // list in place; this is why mDoctorDeptCatalogList later contains the placeholder. The
        // list needs at least 19 entries, which the size check in onSuccess guarantees.
        doctorDeptCatalogs.add(19,doctorDept);

        // Returns a view over the first 20 entries of the same backing list, that is 19
        // departments plus the placeholder.
        return doctorDeptCatalogs.subList(0,20);
    }


    /**
     * 获取通用适配器
     */
    private BaseQuickAdapter<DoctorDeptCatalog, BaseViewHolder> getCommonAdapter(List<DoctorDeptCatalog> list)
    {
        return new BaseQuickAdapter<DoctorDeptCatalog, BaseViewHolder>(R.layout.activity_find_doctor_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorDeptCatalog doctorDept)
            {

                helper.setText(R.id.tvName, StringUtils.noNull(doctorDept.getName()));
                ImageView ivAvatar = helper.getView(R.id.ivAvatar);
                // The placeholder gets a fixed "more" icon instead of a network image, matching
                // the test in the click handler.
                if(doctorDept.getDeptId() == null && doctorDept.getName().equals("更多"))
                {
                    ivAvatar.setImageResource(R.drawable.choose_doctor_more);
                }
                else
                {
                    // Loads the department picture, falling back to the default category image.
                    ImageProxy.getInstance().loadListOriginal(mContext, ivAvatar,doctorDept.getPicture(), R.drawable.store_category_product_default);
                }
            }
        };
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "找医生";
    }

    @Override
    protected int getMenu() {
        return R.drawable.navbar_search_selector;
    }

    @Override
    protected OnMenuClickListener getMenuClick()
    {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View view)
            {
                // Opens SearchActivity with the SearchType extra set to 2.
                Intent intent = new Intent(FindDoctorActivity.this,SearchActivity.class);
                intent.putExtra("SearchType",2);
                startActivity(intent);
            }
        };
    }
}
