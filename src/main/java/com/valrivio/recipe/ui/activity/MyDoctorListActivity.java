/*
 * Lists the doctors and other sellers the user follows in a pull-to-refresh list that loads
 * everything in one request, with no paging. Loading runs from onResume whenever the shared
 * TransferRefresh flag is set. initViewsAndEvents sets that flag, so the first resume loads the
 * list. A successful response is cached in DoctorHelper and displayed, and each row is rendered by
 * seller type. Tapping a row opens its detail screen, the ask button opens a chat, and the buy
 * button opens a store screen.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.swipetoloadlayout.OnRefreshListener;
import com.ralrelia.common.views.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrivio.recipe.R;
import com.valrivio.recipe.app.TransferRefresh;
import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.client.doctor.DoctorDeptResponse;
import com.valrivio.recipe.entity.message.vo.DoctorDeptVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.timchat.DoctorHelper;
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

/**
 * 我的医生列表
 */
public class MyDoctorListActivity extends BaseActivity {

    /**
     * Injected from the layout and passed directly to the list helper builder.
     */
    @ViewInject(R.id.swipe_to_load_layout)
    private SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * Starts empty; each refresh fills it through RecyclerViewHelper.onLoadData.
     */
    private BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> mCommonAdapter;
    private RecyclerViewHelper mRecyclerViewHelper;

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "我的医生";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    protected int getLayoutId() {
        return R.layout.common_recyclerview_list;
    }

    @Override
    protected void initViewsAndEvents() {
        mCommonAdapter = getCommonAdapter(new ArrayList<DoctorDeptVo>());
        mRecyclerViewHelper = RecyclerViewHelper.init(mContext)
                .setSwipeToLoadLayout(mSwipeToLoadLayout)
                .setLayoutManager(new WrapContentLinearLayoutManager(
                        mContext, LinearLayoutManager.VERTICAL, false))
                .setRecyclerView(
                        (RecyclerView) findViewById(R.id.swipe_target))
                .setCommonAdapter(mCommonAdapter)
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Every refresh reloads the whole followed list; nothing here tracks a
                        // page.
                        getQueryAttentionList();
                    }
                })
                .setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Passes the tapped row's DoctorDeptVo itself, together with a false flag,
                        // to the detail screen.
                        FindDoctorDetailsActivity.goActivity(mContext, mCommonAdapter.getItem(position), false);
                    }
                })
                .setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only btAsk and btBuy are registered as child click views in convert, so
                        // these are the only ids that reach this switch.
                        switch (view.getId()) {
                            case R.id.btAsk:
                                ChatActivity.navToChat(mContext, mCommonAdapter.getItem(position));
                                break;
                            case R.id.btBuy:
                                Intent intent = new Intent(mContext, FranchiserActivity.class);
                                // The store id is put into the intent as a boxed Long under the
                                // key "StoreId".
                                intent.putExtra("StoreId", new Long(mCommonAdapter.getItem(position).getStoreId()));
                                startActivity(intent);
                                break;
                        }
                    }
                })
                .setComplete();
        // 在Resume中需要
        TransferRefresh.getInstance().setRefreshSettings(true);
    }

    @Override
    protected void onResume() {
        // The flag is read and then cleared, so each time it is set triggers exactly one reload.
        // Because TransferRefresh is a shared instance, setting it true elsewhere makes this list
        // reload on its next resume.
        if (TransferRefresh.getInstance().getRefreshSettings()) {
            TransferRefresh.getInstance().setRefreshSettings(false);
            mRecyclerViewHelper.autoRefresh();
        }
        super.onResume();
    }

    // 获取我关注的所有医生
    private void getQueryAttentionList() {
        ApiClient.getQueryAttentionList(new ResultCallback<DoctorDeptResponse>() {
            @Override
            public void onSuccess(DoctorDeptResponse response) {
                // The response is cached in DoctorHelper before it is displayed, so the cache
                // holds the same list the screen shows.
                DoctorHelper.getInstance().saveDoctorList(response.getDoctorDeptListData());
                mRecyclerViewHelper.onLoadComplete();
                // The page is always 1 because the entire list arrives in one response; "您还没有关注医生"
                // is the empty-list text.
                mRecyclerViewHelper.onLoadData("您还没有关注医生", 1, response.getDoctorDeptListData());
            }

            @Override
            public void onFailure(String errorMsg) {
                // A failure shows both a toast and the helper's error state.
                Utils.showToast(errorMsg);
                mRecyclerViewHelper.onLoadComplete();
                mRecyclerViewHelper.showError(errorMsg);
            }
        });
    }

    private BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> getCommonAdapter(List<DoctorDeptVo> data) {
        BaseQuickAdapter<DoctorDeptVo, BaseViewHolder> mCommonAdapter = new BaseQuickAdapter<DoctorDeptVo, BaseViewHolder>(
                R.layout.activity_my_doctor_list_item, data) {
            @Override
            public void convert(BaseViewHolder viewHolder, DoctorDeptVo item) {
                // sellerType is matched against enum names. A null or unrecognised value falls
                // through to the last branch and is labelled "医药顾问".
                String sellerType = item.getSellerType();
                if (sellerType != null && sellerType.equals(SellerType.Doctor.name())) {
                    viewHolder.setText(R.id.tvDocotrName, StringUtils.noNull(item.getRealName()));    // 医生名称
                    viewHolder.setText(R.id.tvDeptName, StringUtils.noNull(item.getDeptName()));    // 科室名称
                    viewHolder.setText(R.id.tvDeptJob, StringUtils.noNull(item.getJobTitle()));    // 职称
                    // Doctors show their hospital name, while the other two branches show
                    // workCompany; both pass through Utils.getWorkCompany.
                    viewHolder.setText(R.id.tvHospitalName, Utils.getWorkCompany(item.getHospitalName()));    // 医院名称
                } else if (sellerType != null && sellerType.equals(SellerType.Pharmacist.name())) {
                    viewHolder.setText(R.id.tvDocotrName, StringUtils.noNull(item.getName()));    // 医生名称
                    viewHolder.setText(R.id.tvDeptName, "执业药师");    // 科室名称
                    // The job title is explicitly cleared because rows are recycled; otherwise a
                    // doctor's title from a reused view would remain on a pharmacist row.
                    viewHolder.setText(R.id.tvDeptJob, "");    // 职称
                    viewHolder.setText(R.id.tvHospitalName, Utils.getWorkCompany(item.getWorkCompany()));    // 医院名称
                } else {
                    viewHolder.setText(R.id.tvDocotrName, StringUtils.noNull(item.getName()));    // 医生名称
                    viewHolder.setText(R.id.tvDeptName, "医药顾问");    // 科室名称
                    viewHolder.setText(R.id.tvDeptJob, "");    // 职称
                    viewHolder.setText(R.id.tvHospitalName, Utils.getWorkCompany(item.getWorkCompany()));    // 医院名称
                }
                // The follower count is concatenated into text; for example, 12 becomes "共12人关注".
                viewHolder.setText(R.id.tvFans, "共" + item.getFansTotal() + "人关注");
                CircleImageView mDoctorImage = (CircleImageView) viewHolder.getView(R.id.ivAvatar);
                // The avatar loads from item.getLogo(), with icon_doctor as the fallback image.
                ImageProxy.getInstance().loadListOriginal(mContext, mDoctorImage, item.getLogo(), R.drawable.icon_doctor);  // 医生头像

                // A null auth status hides the badge. Only the exact string "Success" shows the
                // badge.
                viewHolder.setVisible(R.id.ivAuthority, "Success".equals(item.getAuthStatus()));  // 是否认证
                // Registering these child views routes their taps to the OnItemChildClickListener
                // set up in initViewsAndEvents instead of the row's item click.
                viewHolder.addOnClickListener(R.id.btAsk); // 子控件点击事件
                viewHolder.addOnClickListener(R.id.btBuy);  // 子控件点击事件

            }
        };
        return mCommonAdapter;
    }

}
