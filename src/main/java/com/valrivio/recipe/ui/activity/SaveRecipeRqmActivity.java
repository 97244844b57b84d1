/*
 * Collects a contact name, mobile number and address for the product passed in the "ProductVo"
 * extra, then submits them as a SaveRecipeRqmRequest. On start it shows the product and fetches
 * the address list, taking the first entry as the initial recipient. The user can change the
 * region through ChooseAddressDialog, or pick a saved address from AddressListActivity via the
 * top-right menu. The region parts submitted are read from the dialog's current province, city and
 * area fields, not from the displayed text. For this reason every path that sets an address also
 * writes those fields. A successful submit shows a confirmation dialog whose confirm button closes
 * the screen.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.tasks.Tasks;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.address.AddressListResponse;
import com.valrivio.recipe.entity.message.client.recipe.SaveRecipeRqmRequest;
import com.valrivio.recipe.entity.message.vo.AddressVo;
import com.valrivio.recipe.entity.message.vo.ProductVo;
import com.valrivio.recipe.entity.message.vo.RecipientVo;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.UIHelper;
import com.valrivio.recipe.logic.address.ChooseAddressDialog;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.ui.views.image.ImageProxy;
import com.valrivio.recipe.utils.DialogUtil;
import com.valrivio.recipe.utils.Utils;

/**
 * 登记需求
 */
public class SaveRecipeRqmActivity extends BaseActivity {

    /**
     * Used both as the request code when opening AddressListActivity and as the result code that
     * onActivityResult checks for a returned RecipientVo.
     */
    public static final int RESULT_ADDRESS = 0x01;

    @ViewInject(R.id.ivMedicine)
    private ImageView ivMedicine;
    @ViewInject(R.id.tvMedicineName)
    private TextView tvMedicineName;
    @ViewInject(R.id.tvMedicinePrice)
    private TextView tvMedicinePrice;
    @ViewInject(R.id.tvMedicineCount)
    private TextView tvMedicineCount;
    @ViewInject(R.id.etName)
    private EditText etName;
    @ViewInject(R.id.etMobile)
    private EditText etMobile;
    @ViewInject(R.id.etDetailsAddress)
    private EditText etDetailsAddress;
    @ViewInject(R.id.etRemark)
    private EditText etRemark;
    @ViewInject(R.id.tvLocal)
    private TextView tvLocal;

    /**
     * Product whose code, count and store id are sent on submit.
     */
    private ProductVo mProductVo;
    private ChooseAddressDialog addressDialog;
    /**
     * Address currently filled in from the server or the address list; its id is reused on submit
     * only if the address is left unchanged.
     */
    private RecipientVo mRecipientVo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_recipe_rqm;
    }

    @Override
    protected void initViewsAndEvents() {
        mProductVo = (ProductVo) getIntent().getSerializableExtra("ProductVo");
        // Without the extra, the address dialog is never created and nothing is shown; submission
        // then does nothing, because saveRecipeRqm checks the product first.
        if (mProductVo!=null) {
            addressDialog = new ChooseAddressDialog();
            addressDialog.initProvinceDatas(this);
            setProductVo(mProductVo);
            getDefaultAddress();
        }
    }

    private void setProductVo(ProductVo productVo) {
        if (productVo!=null) {
            tvMedicineName.setText(StringUtils.noNull(productVo.getProductName()));
            // The shown total is unit sales price times count, converted by Utils.fenToYuan; e.g.
            // 1250 × 2 = 2500 is passed in.
            tvMedicinePrice.setText("¥ " + Utils.fenToYuan(productVo.getProductSalesPrice() * productVo.getProductCount()));
            tvMedicineCount.setText("" + StringUtils.noNull(productVo.getProductCount()));
            ImageProxy.getInstance().loadListSmall(mContext, ivMedicine, productVo.getProductImgUrl(), R.drawable.home_list_product_default);
        }
    }

    private void getDefaultAddress() {
        showWaitDialog();
        // Takes the first returned address as the recipient; a null or empty list leaves the form
        // blank for manual entry.
        ApiClient.getFindAddressList(Bool.TRUE,new ResultCallback<AddressListResponse>() {
            @Override
            public void onSuccess(AddressListResponse response) {
                dismissWaitDialog();
                if (response.getAddressList()!=null && !response.getAddressList().isEmpty()){
                    mRecipientVo = response.getAddressList().get(0);
                    if (mRecipientVo!=null)
                        setDefaultAddress(mRecipientVo);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                dismissWaitDialog();
                Utils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case RESULT_ADDRESS:
                // The chosen address comes back as the "RecipientVo" extra and fills the form just
                // like the default address.
                mRecipientVo = (RecipientVo) data.getSerializableExtra("RecipientVo");
                setDefaultAddress(mRecipientVo);
                break;
            default:break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setDefaultAddress(final RecipientVo recipientVo) {
        if (recipientVo!=null) {
            etName.setText(StringUtils.noNull(recipientVo.getUserName()));
            // Applied after the name is filled in, so it acts on the new text.
            ViewUtils.setEditTextToRight(etName);
            etMobile.setText(StringUtils.noNull(recipientVo.getMobile()));
            tvLocal.setText(StringUtils.noNull(recipientVo.getAddressProvince()) + StringUtils.noNull(recipientVo.getAddressCity()) + StringUtils.noNull(recipientVo.getAddressArea()));
            etDetailsAddress.setText(StringUtils.noNull(recipientVo.getAddressDetail()));
            // Submission takes province, city and area from the dialog fields, not from tvLocal,
            // so they are copied there to match the shown text. This runs 1000 ms later, after the
            // fields above, and is also done at once so an early submit matches the shown text.
            addressDialog.mCurrentProviceName = recipientVo.getAddressProvince();
            addressDialog.mCurrentCityName = recipientVo.getAddressCity();
            addressDialog.mCurrentAreaName = recipientVo.getAddressArea();
            Tasks.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addressDialog.mCurrentProviceName = recipientVo.getAddressProvince();
                    addressDialog.mCurrentCityName = recipientVo.getAddressCity();
                    addressDialog.mCurrentAreaName = recipientVo.getAddressArea();
                }
            },1000);
        }
    }

    @OnClick({R.id.btMobile, R.id.rlLocal, R.id.btCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btMobile:
                UIHelper.callPhone(mContext, "13800000000");
                break;
            case R.id.rlLocal:
                // Confirming copies the dialog's current province, city and area names into
                // tvLocal; these same fields are what submission reads.
                addressDialog.showDialog(mContext, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View v) {
                    }

                    @Override
                    public void onConfirm(View v) {
                        tvLocal.setText(addressDialog.mCurrentProviceName + addressDialog.mCurrentCityName + addressDialog.mCurrentAreaName);
                    }
                });
                break;
            case R.id.btCommit:
                saveRecipeRqm(mProductVo);
                break;
            default:break;
        }
    }

    private void saveRecipeRqm(ProductVo mProductVo) {
        if (mProductVo!=null) {
            String name = etName.getText().toString().trim();
            String mobile = etMobile.getText().toString().trim();
            // This holds the whole region line and is only checked for emptiness; the submitted
            // parts come from the dialog fields.
            String province = tvLocal.getText().toString().trim();
            String detailsAddress = etDetailsAddress.getText().toString().trim();
            String remark = etRemark.getText().toString().trim();
            if (StringUtils.isEmpty(name)) {
                Utils.showToast("请输入姓名");
            } else if (StringUtils.isEmpty(mobile) || mobile.length() != 11) {
                Utils.showToast("请输入正确的手机号");
            } else if (StringUtils.isEmpty(province)) {
                Utils.showToast("请输入省市区");
            } else if (StringUtils.isEmpty(detailsAddress)) {
                Utils.showToast("请输入详细地址");
            } else {
                AddressVo addressVo = new AddressVo();
                addressVo.setAddressArea(addressDialog.mCurrentAreaName);
                addressVo.setAddressCity(addressDialog.mCurrentCityName);
                addressVo.setAddressProvince(addressDialog.mCurrentProviceName);
                addressVo.setAddressDetail(detailsAddress);
                // The saved address id is attached only when the entered full address equals the
                // recipient's; any change to region or detail sends the address without an id.
                if (mRecipientVo!=null && addressVo.fullAddress().equals(mRecipientVo.fullAddress())){
                    addressVo.setAddressId(mRecipientVo.getId());
                }

                SaveRecipeRqmRequest request = new SaveRecipeRqmRequest();
                request.setUserName(name);
                request.setMobile(mobile);
                request.setAddress(addressVo);
                // These fields come from the mProductVo field; the parameter of the same name is
                // only used for the null check above.
                request.setProductCount(this.mProductVo.getProductCount());
                request.setProductCode(this.mProductVo.getProductCode());
                request.setStoreId(this.mProductVo.getStoreId());
                if (remark != null)
                    request.setMemo(remark);

                showWaitDialog();
                ApiClient.getSaveRecipeRqm(request, new ResultCallback<ResponseMessage>() {
                    @Override
                    public void onSuccess(ResponseMessage responseMessage) {
                        dismissWaitDialog();
                        // Only the confirm button finishes the screen; the empty cancel handler
                        // leaves the user on the form.
                        DialogUtil.showDialog(SaveRecipeRqmActivity.this, "提交成功", "您的信息已提交，正常在10分钟内会有药师电话回拨为您服务，请您耐心等候！", "", "知道了", new OnDialogClickListener() {
                            @Override
                            public void onCancel(View v) {
                            }

                            @Override
                            public void onConfirm(View v) {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissWaitDialog();
                        Utils.showToast(errorMsg);
                    }
                });

            }
        }
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "登记需求";
    }

    @Override
    protected int getMenu() {
        // The menu icon opens the saved-address list for a result, which is handled in
        // onActivityResult.
        return R.drawable.icon_address;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return new OnMenuClickListener() {
            @Override
            public void onMenuClick(View v) {
                Intent intent = new Intent(SaveRecipeRqmActivity.this,AddressListActivity.class);
                startActivityForResult(intent,RESULT_ADDRESS);
            }
        };
    }


}
