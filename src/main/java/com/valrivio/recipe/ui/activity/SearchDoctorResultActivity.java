/*
 * Shows a paged, pull-to-refresh list of doctors matching the "SearchKey" extra. initListHelper
 * wires a RecyclerViewHelper to the swipe layout, the recycler view and a BaseQuickAdapter, then
 * shows a wait dialog and loads the first page. Refresh and load-more both adjust the shared
 * pageIndex before calling getStoreSearch. Its callbacks hand the page to the helper on success,
 * or roll the index back on failure. Tapping the search box closes this screen, and tapping a row
 * opens that doctor's details.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnLoadMoreListener;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDeptResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.CircleImageView;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.ui.views.swipetoloadlayout.RecyclerViewHelper;
import com.valrivio.recipe.ui.views.swipetoloadlayout.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 医生搜索界面
 */
public class SearchDoctorResultActivity extends BaseActivity {

    @ViewInject(R.id.etSearch)
    private EditText etSearch;

    private RecyclerViewHelper mRecyclerViewHelper;

    private BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> mCommonAdapter;

    private String searchKey;

    /**
     * 1-based page number shared by refresh, load-more and the request callbacks.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_store_result;
    }

    @Override
    protected void initViewsAndEvents() {
        // With a missing or empty key the list is never set up, so the screen stays empty and no
        // request is sent.
        searchKey = getIntent().getStringExtra("SearchKey");
        if (!StringUtils.isEmpty(searchKey)) {
            etSearch.setText(searchKey);
            // Tapping the pre-filled box finishes this screen instead of allowing edits in place.
            etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            initListHelper(this);
        }
    }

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

    private void initListHelper(final Context mContext) {
        mCommonAdapter = getCommonAdapter(new ArrayList<DoctorDeptVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout((SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout))
                .setRecyclerView((RecyclerView) findViewById(R.id.swipe_target))
                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                .setEnableDivider(true)
                .setCommonAdapter(mCommonAdapter)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh always restarts from page 1.
                        pageIndex = 1;
                        getStoreSearch(searchKey);
                    }
                })
                .setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Incremented before the request; onFailure undoes the step.
                        pageIndex++;
                        getStoreSearch(searchKey);
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Passes the tapped DoctorDeptVo itself, with false as the last argument.
                        FindDoctorDetailsActivity.goActivity(mContext,mCommonAdapter.getItem(position),false);
                    }
                })
                .setComplete();
        // The dialog is shown only for the first load, but both callbacks dismiss it on every
        // response, including refresh and load-more.
        showWaitDialog();
        getStoreSearch(searchKey);
    }

    /**
     * Reads the pageIndex field as the page number, so each caller sets it before calling.
     */
    private void getStoreSearch(String searchKey) {
        ApiClient.getDoctorOrDeptSearch(searchKey, pageIndex, new ResultCallback<DoctorDeptResponse>() {
            @Override
            public void onSuccess(DoctorDeptResponse response) {
                dismissWaitDialog();
                // Stops the helper's refresh or load-more indicator before the data or error is
                // handed over.
                mRecyclerViewHelper.onLoadComplete();
                // The helper receives the page number along with the list, the empty-state text
                // and the blank-search image.
                mRecyclerViewHelper.onLoadData("没搜索到相关医生", R.drawable.show_blank_search, pageIndex, response.getDoctorDeptListData());
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissWaitDialog();
                mRecyclerViewHelper.onLoadComplete();
                // Rolls back a failed load-more so the next attempt asks for the same page. For
                // example, a failure on page 3 leaves pageIndex at 2, and the next load-more
                // requests 3 again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                mRecyclerViewHelper.showError(errorMsg);
            }
        });
    }

    /**
     * Binds each row. Text fields pass through StringUtils.noNull, the fan count is shown as
     * "共N人关注", and the avatar falls back to icon_doctor.
     */
    private BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> getCommonAdapter(List<DoctorDeptVo> mData) {
        BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> commonAdapter = new BaseQuickAdapter<DoctorDeptVo, BaseViewHolder>(R.layout.activity_find_doctor_list_item, mData) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorDeptVo item) {
                helper.setText(R.id.tvDocotrName, StringUtils.noNull(item.getRealName()));
                helper.setText(R.id.tvFans, "共" + item.getFansTotal() + "人关注");
                helper.setText(R.id.tvDeptName, StringUtils.noNull(item.getDeptName()));
                helper.setText(R.id.tvDeptJob, StringUtils.noNull(item.getJobTitle()));
                helper.setText(R.id.tvHospitalName, StringUtils.noNull(item.getHospitalName()));

                CircleImageView ivAvatar = helper.getView(R.id.ivAvatar);
                ImageProxy.getInstance().loadListOriginal(mContext, ivAvatar, item.getLogo(), R.drawable.icon_doctor);
            }
        };
        return commonAdapter;
    }
}
