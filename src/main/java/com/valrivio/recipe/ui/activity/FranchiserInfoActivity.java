/*
 * Shows a seller's qualification profile for the seller number given in the SellerNo extra.
 * initViewsAndEvents reads the number and requests the qualification. The seller type in the
 * response picks one of two fillers, which reuse the same rows with different labels: a doctor
 * gets hospital, department and job title, and any other type gets work unit and position, with
 * the department row hidden.
 */
package com.valrivio.recipe.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.client.store.GetSellerQualificationResponse;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 类描述：专家资料
 */

public class FranchiserInfoActivity extends BaseActivity {

    @ViewInject(R.id.tvName)
    TextView tvName;
    @ViewInject(R.id.tvSex)
    TextView tvSex;
    @ViewInject(R.id.tvJobName)
    TextView tvJobName;
    @ViewInject(R.id.tvJob)
    TextView tvJob;
    @ViewInject(R.id.tvHospital)
    TextView tvHospital;
    @ViewInject(R.id.tvHospitalName)
    TextView tvHospitalName;
    @ViewInject(R.id.rlDepartment)
    RelativeLayout rlDepartment;
    @ViewInject(R.id.tvDepartment)
    TextView tvDepartment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_franchiser_info;
    }

    @Override
    protected void initViewsAndEvents() {
        // getLongExtra returns a primitive that is boxed here, so the value is never null; a
        // missing extra gives 0.
        Long sellerNo = getIntent().getLongExtra("SellerNo", 0L);
        getGetSellerAuth(sellerNo);
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "专家资料";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    private void getGetSellerAuth(Long sellerNo) {
        // A seller number of 0 makes no request, and the screen stays with its layout defaults.
        if (sellerNo == null || sellerNo == 0) {
            return;
        }
        showWaitDialog();
        ApiClient.getGetSellerAuth(sellerNo, new ResultCallback<GetSellerQualificationResponse>() {
            @Override
            public void onSuccess(GetSellerQualificationResponse getSellerQualificationResponse) {
                dismissWaitDialog();
                // Only SellerType.Doctor uses the doctor labels; every other type, null included,
                // falls through to the expert layout.
                if (getSellerQualificationResponse.getSellerType() == SellerType.Doctor) {
                    setDoctorInfo(getSellerQualificationResponse);
                } else {
                    setExpertInfo(getSellerQualificationResponse);
                }

            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                Utils.showToast(msg);
            }
        });
    }

    private void setDoctorInfo(GetSellerQualificationResponse doctor) {
        tvName.setText(StringUtils.noNull(doctor.getRealName()));
        // With no gender in the response, the sex text keeps its layout default.
        if (doctor.getGender() != null) {
            tvSex.setText(StringUtils.noNull(doctor.getGender().getMemo()));
        }
        tvHospitalName.setText("医院");
        tvHospital.setText(StringUtils.noNull(doctor.getHospitalName()));
        // Set to visible explicitly because the expert layout hides this row.
        rlDepartment.setVisibility(View.VISIBLE);
        tvDepartment.setText(StringUtils.noNull(doctor.getDeptName()));
        tvJobName.setText("职称");
        tvJob.setText(StringUtils.noNull(doctor.getJobTitle()));
    }

    private void setExpertInfo(GetSellerQualificationResponse expert) {
        tvName.setText(StringUtils.noNull(expert.getRealName()));
        if (expert.getGender() != null) {
            tvSex.setText(StringUtils.noNull(expert.getGender().getMemo()));
        }
        tvHospitalName.setText("工作单位");
        tvHospital.setText(StringUtils.noNull(expert.getWorkCompany()));
        // Experts have no department, so the whole row is removed from the layout rather than left
        // blank.
        rlDepartment.setVisibility(View.GONE);
        tvJobName.setText("职务");
        tvJob.setText(StringUtils.noNull(expert.getPosition()));
    }
}
