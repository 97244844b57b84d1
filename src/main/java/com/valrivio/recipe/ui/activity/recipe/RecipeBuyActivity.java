/*
 * Collects a patient case before a consultation: name, sex, birth date, marital status, phone,
 * address and allergy history. The form is prefilled from the last case saved under SAVE_KEY. The
 * next button is enabled only while the consent box is checked, and the allergy input row is shown
 * only when "yes" is chosen. On next, onClick checks the fields in order and builds a
 * PrescriptionCaseVo, then asks for video or audio consultation. uploadPrescriptionCaseVo posts
 * the case, and on success it opens WaitDoctorActivity and stores the case for the next prefill.
 */
package com.valrivio.recipe.ui.activity.recipe;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.views.ActionSheet;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.recipe.PrescriptionCaseVo;
import com.valrivio.recipe.listener.Callback;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.NetConfig;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.activity.WebBrowerActivity;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.TasksUtils;
import com.valrivio.recipe.utils.Utils;

import java.util.Calendar;

/*
 *购药用户信息管理
 */
public class RecipeBuyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared-preference key for the last submitted case. It is read in initViewsAndEvents and
     * written only after a successful upload.
     */
    public static final String SAVE_KEY = "PrescriptionCaseVo";

    @ViewInject(R.id.etName)
    EditText etName;
    @ViewInject(R.id.tvBirth)
    TextView tvBirth;
    @ViewInject(R.id.etPhone)
    EditText etPhone;
    @ViewInject(R.id.tvMarry)
    TextView tvMarry;
    @ViewInject(R.id.tvSex)
    TextView tvSex;
    @ViewInject(R.id.etAllergy)
    EditText etAllergy;
    @ViewInject(R.id.rbAllergyYes)
    RadioButton rbAllergyYes;
    @ViewInject(R.id.rbAllergyNo)
    RadioButton rbAllergyNo;
    @ViewInject(R.id.rgAllergy)
    RadioGroup rgAllergy;
    @ViewInject(R.id.llAllergy)
    LinearLayout llAllergy;
    @ViewInject(R.id.btNext)
    Button btNext;
    @ViewInject(R.id.cbProtocal)
    CheckBox cbProtocal;
    @ViewInject(R.id.etAddress)
    EditText etAddress;
    /**
     * Built once in initViewsAndEvents with today's date as the initial selection, and reused for
     * each birth-date pick.
     */
    DatePickerDialog datePickerDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipe_buy;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "填写病例";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is the same convention DatePickerDialog expects, so
        // the value is passed through unchanged.
        datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        rgAllergy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two radio ids change visibility. Any other checkedId, such as the value
                // sent when the group is cleared, leaves the allergy row as it is.
                if (checkedId == rbAllergyNo.getId()) {
                    llAllergy.setVisibility(View.GONE);
                } else if (checkedId == rbAllergyYes.getId()) {
                    llAllergy.setVisibility(View.VISIBLE);
                }
            }
        });
        cbProtocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the next button's enabled state tied to the consent box. This covers
                // programmatic changes too, such as the prefill and onClickReadProtocal.
                btNext.setEnabled(isChecked);
            }
        });

        // The saved case arrives asynchronously, and a null value means nothing has been saved
        // yet, so the form stays blank.
        TasksUtils.getDataFromSpAsyn(SAVE_KEY, new Callback<PrescriptionCaseVo>() {
            @Override
            public void onCallback(PrescriptionCaseVo prescriptionCaseVo) {
                if (prescriptionCaseVo != null) {
                    etName.setText(prescriptionCaseVo.getName());
                    // Stored sex 2 shows as female and any other value as male. intValue needs a
                    // non-null sex, and saves made by this screen always set one.
                    tvSex.setText(prescriptionCaseVo.getSex().intValue() == 2 ? "女" : "男");
                    tvBirth.setText(prescriptionCaseVo.getBirthDate());
                    tvMarry.setText(prescriptionCaseVo.getMarriage());
                    etPhone.setText(prescriptionCaseVo.getMobile());
                    etAddress.setText(prescriptionCaseVo.getAddress());
                    // A drug value of 1 means an allergy is recorded. A null or any other value
                    // selects "no".
                    if (prescriptionCaseVo.getDrug() != null && prescriptionCaseVo.getDrug().intValue() == 1) {
                        rgAllergy.check(R.id.rbAllergyYes);
                        // Checking the yes button fires the group listener, so the allergy row
                        // becomes visible before its text is filled in.
                        etAllergy.setText("" + prescriptionCaseVo.getDrugMemo());
                    } else {
                        rgAllergy.check(R.id.rbAllergyNo);
                    }
                    // A saved case was submitted with consent, so the box is pre-checked, which
                    // also enables the next button through its listener.
                    cbProtocal.setChecked(true);
                }
            }
        });

    }

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // month is zero-based, so 1 is added before the date is written as year-month-day into
            // the birth field.
            tvBirth.setText(year + "-" + Utils.intToDoubleStr(month + 1) + "-" + Utils.intToDoubleStr(day));
        }
    };

    @Override
    @OnClick({2131558944, 2131558962, 2131558964, 2131558969, 2131558601})
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Any id not matched here does nothing.
        switch (view.getId()) {
            case R.id.btSex:
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("男", "女")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Indexes follow the order given to setOtherButtonTitles.
                                // Cancelling leaves the current text unchanged, because onDismiss
                                // does nothing.
                                switch (index) {
                                    case 0:
                                        tvSex.setText("男");
                                        break;
                                    case 1:
                                        tvSex.setText("女");
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.btMarry:
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("已婚", "未婚")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // Same index-to-title mapping as the sex picker: 0 is married and
                                // 1 is unmarried.
                                switch (index) {
                                    case 0:
                                        tvMarry.setText("已婚");
                                        break;
                                    case 1:
                                        tvMarry.setText("未婚");
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.btBirth:
                datePickerDialog.show();
                break;
            case R.id.btNext:
                // All values are trimmed, so input made only of spaces counts as empty in the
                // checks below.
                final String userName = etName.getText().toString().trim();
                String userSex = tvSex.getText().toString().trim();
                String userBirth = tvBirth.getText().toString().trim();
                String userMobile = etPhone.getText().toString().trim();
                String userMarry = tvMarry.getText().toString().trim();
                String drugMemo = etAllergy.getText().toString().trim();
                String address = etAddress.getText().toString().trim();
                // The checks run in this order and stop at the first failure with a toast. Address
                // is never required, and the allergy note is required only when "yes" is selected.
                if (StringUtils.isEmpty(userName)) {
                    Utils.showToast("请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(userSex)) {
                    Utils.showToast("请选择性别");
                    return;
                }
                if (StringUtils.isEmpty(userBirth)) {
                    Utils.showToast("请选择出生年月");
                    return;
                }
                if (StringUtils.isEmpty(userMarry)) {
                    Utils.showToast("请选择婚姻状况");
                    return;
                }
                if (StringUtils.isEmpty(userMobile)) {
                    Utils.showToast("请输入手机号");
                    return;
                }
                if (rbAllergyYes.isChecked() && StringUtils.isEmpty(drugMemo)) {
                    Utils.showToast("请输入过敏史");
                    return;
                }
                // Consent is checked again here even though the button is disabled while the box
                // is unchecked.
                if (!cbProtocal.isChecked()) {
                    Utils.showToast("请详细阅读并同意知情同意书");
                    return;
                }
                // Name and mobile go into the shared UserInfo instance before the type picker
                // appears. They stay changed even if the user cancels the picker or the upload
                // fails.
                UserInfo.getInstance().setRecipeUserName(userName);
                UserInfo.getInstance().setRecipeUserMobile(userMobile);
                final PrescriptionCaseVo prescriptionCaseVo = new PrescriptionCaseVo();
                prescriptionCaseVo.setName(userName);
                prescriptionCaseVo.setMarriage(userMarry);
                prescriptionCaseVo.setBirthDate(userBirth);
                // The text "男" maps to 1 and anything else to 2. The sex picker only ever sets
                // male or female, so in practice female gives 2.
                prescriptionCaseVo.setSex(userSex.equals("男") ? 1 : 2);
                prescriptionCaseVo.setMobile(userMobile);
                // Stored as 1 or 0, which matches how the prefill reads drug back.
                prescriptionCaseVo.setDrug(rbAllergyYes.isChecked() ? 1 : 0);
                // Whatever is in the allergy field is kept even when "no" is selected, because
                // hiding the row does not clear it.
                prescriptionCaseVo.setDrugMemo(drugMemo);
                prescriptionCaseVo.setAddress(address);
                //弹出选择框
                ActionSheet.createBuilder(this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("视频问诊", "音频问诊")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                // The picker index (0 for video, 1 for audio) is passed through so
                                // the success path can choose the waiting mode.
                                uploadPrescriptionCaseVo(prescriptionCaseVo, index);
                            }
                        }).show();

                break;
        }
    }


    /**
     * Does nothing for a null case. Otherwise a wait dialog covers the request until either
     * callback dismisses it.
     */
    private void uploadPrescriptionCaseVo(final PrescriptionCaseVo prescriptionCaseVo, final int index) {
        if (prescriptionCaseVo != null) {
            showWaitDialog();
            ApiClient.getAddPrescriptionCase(prescriptionCaseVo, new ResultCallback<ResponseMessage>() {
                @Override
                public void onSuccess(ResponseMessage responseMessage) {
                    dismissWaitDialog();
                    // The video choice starts WaitDoctorActivity with 12 and the audio choice with
                    // 11. Any other index starts nothing, but the case is still saved.
                    switch (index) {
                        case 0:
                            WaitDoctorActivity.start(RecipeBuyActivity.this, 12);
                            break;
                        case 1:
                            WaitDoctorActivity.start(RecipeBuyActivity.this, 11);
                            break;
                    }
                    //保存最后一次提交的病例
                    TasksUtils.saveDataToSpAsyn(SAVE_KEY, prescriptionCaseVo);
                }

                @Override
                public void onFailure(String errorMessage) {
                    dismissWaitDialog();
                    // On failure the server's message is shown and the case is not saved, so the
                    // next prefill still shows the previously saved case.
                    Utils.showToast(errorMessage);
                }
            });
        }
    }

    /**
     * Tapping the consent text toggles the box. This fires the checked-change listener and updates
     * the next button.
     */
    public void onClickReadProtocal(View view) {
        cbProtocal.setChecked(!cbProtocal.isChecked());
    }

    /**
     * The extra keys WebUrl and WebTitle must match what WebBrowerActivity reads to load the
     * consent page and set its title.
     */
    public void onClickProtocal(View view) {
        Intent intent = new Intent(this, WebBrowerActivity.class);
        intent.putExtra("WebUrl", NetConfig.RECIPE_PROTOCAL_URL);
        intent.putExtra("WebTitle", "网络医院药物使用知情同意书");
        startActivity(intent);
    }
}
