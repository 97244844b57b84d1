/*
 * Lists the doctors of one department, named in the start Intent, page by page with
 * pull-to-refresh and load-more, and opens a doctor's details on tap. initViewsAndEvents sets up a
 * vertical list in RecyclerViewHelper. Its refresh listener resets pageIndex to 1 and its
 * load-more listener advances it; both then call getDoctorDeptList, and autoRefresh triggers the
 * first page. A failed later page rolls pageIndex back, so the next load-more asks for the same
 * page again.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.valrivio.recipe.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FindDoctorListActivity extends BaseActivity
{
    private RecyclerViewHelper mRecyclerViewHelper;

    private BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> mCommonAdapter;

    /**
     * Last page requested, counting from 1. It is advanced before the request and rolled back on
     * failure.
     */
    private int pageIndex = 1;

    /* 科室名称*/
    private String deptName;

    public static void goActivity(Context mContext,String deptName)
    {
        // Without a department name nothing starts, since the list is queried by name.
        if(mContext == null || deptName == null) return;
        Intent intent = new Intent(mContext,FindDoctorListActivity.class);
        intent.putExtra("DeptName",deptName);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents()
    {
        // The department name drives both the query and the screen title.
        deptName = getIntent().getStringExtra("DeptName");
        mCommonAdapter = getCommonAdapter(new ArrayList<DoctorDeptVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                                                .setSwipeToLoadLayout((SwipeToLoadLayout)findViewById(R.id.swipe_to_load_layout))
                                                .setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false))
                                                .setRecyclerView((RecyclerView)findViewById(R.id.swipe_target))
                                                .setCommonAdapter(mCommonAdapter).setEnableDivider(true)
                                               .setOnRefreshListener(new OnRefreshListener()
                                               {
                                                   @Override
                                                   public void onRefresh() {
                                                       // A refresh always restarts from page 1, whatever
                                                       // page was reached.
                                                       pageIndex = 1;
                                                       getDoctorDeptList(pageIndex,deptName);
                                                   }
                                               }).setOnLoadMoreListener(new OnLoadMoreListener()
                                       {
                                           @Override
                                           public void onLoadMore() {
                                               // Incremented before the request. For example, after
                                               // page 2 has loaded, load-more asks for page 3.
                                               ++pageIndex;
                                               getDoctorDeptList(pageIndex,deptName);
                                           }
                                       }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
                                       {
                                           @Override
                                           public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                                           {
                                               // Passes the tapped doctor with isChatIn false, so
                                               // asking from the details screen goes through the
                                               // full follow check.
                                               FindDoctorDetailsActivity.goActivity(mContext,mCommonAdapter.getItem(position),false);
                                           }
                                       })
                                       .setComplete();

        mRecyclerViewHelper.autoRefresh();
    }

    /**
     * The pageIndex parameter shadows the field and is final, so the callbacks see the page this
     * request asked for even if the field changes meanwhile.
     */
    private void getDoctorDeptList(final int pageIndex,String deptName)
    {
        // A null name makes no request, and the refresh indicator is not stopped here.
        if(deptName == null) return;

        ApiClient.getDoctorByDeptName(pageIndex,deptName, new ResultCallback<DoctorDeptResponse>()
        {
            @Override
            public void onSuccess(DoctorDeptResponse response)
            {
                mRecyclerViewHelper.onLoadComplete();
                // Hands the helper the requested page number, the response data and the text to
                // show when the department has no certified doctors.
                mRecyclerViewHelper.onLoadData("该科室暂无认证医生",pageIndex,response.getDoctorDeptListData());
            }

            @Override
            public void onFailure(String msg) {
                // Rolls back only if the field still equals the failed page. For example, if page
                // 3 fails, pageIndex returns to 2 and the next load-more retries page 3. If a
                // refresh has since reset the field to 1, it is left alone, and page 1 is never
                // rolled back.
                if(pageIndex > 1 && FindDoctorListActivity.this.pageIndex == pageIndex)
                    FindDoctorListActivity.this.pageIndex = pageIndex - 1;
                Utils.showToast(msg);
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(msg);
            }
        });
    }


    /**
     * 获取通用适配器
     */
    private BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> getCommonAdapter(List<DoctorDeptVo> list)
    {
        return new BaseQuickAdapter<DoctorDeptVo, BaseViewHolder>(R.layout.activity_find_doctor_list_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorDeptVo doctorDeptVo) {

                // Rows always show real name, job title and hospital name, whatever the seller
                // type, unlike the type-dependent layout on the details screen.
                helper.setText(R.id.tvDocotrName,StringUtils.noNull(doctorDeptVo.getRealName()));
                helper.setText(R.id.tvFans,"共"+doctorDeptVo.getFansTotal()+"人关注");
                helper.setText(R.id.tvDeptName, StringUtils.noNull(doctorDeptVo.getDeptName()));
                helper.setText(R.id.tvDeptJob,StringUtils.noNull(doctorDeptVo.getJobTitle()));

                helper.setText(R.id.tvHospitalName,StringUtils.noNull(doctorDeptVo.getHospitalName()));
                CircleImageView ivAvatar = helper.getView(R.id.ivAvatar);
                // Loads the doctor's logo, falling back to the default doctor icon.
                ImageProxy.getInstance().loadListOriginal(mContext, ivAvatar,doctorDeptVo.getLogo(), R.drawable.icon_doctor);
            }
        };
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        // Falls back to "医生列表" when no department name was passed.
        return deptName == null ? "医生列表" : deptName;
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }
}
