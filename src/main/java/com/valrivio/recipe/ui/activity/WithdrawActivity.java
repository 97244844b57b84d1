/*
 * Withdrawal form: it shows the stored balance, lets the user pick a channel from a spinner,
 * checks the typed amount and Alipay details, then asks for the payment password in a dialog
 * before submitting. Choosing Alipay may fill in the name and account from the last account the
 * server returns, which is kept in accountVo. Control runs onClick, then showPwdDialog, then
 * getWithdrawPwd. On success the local balance is lowered, the account is registered and
 * WithdrawCompleteActivity replaces this screen. channelType is set only by the spinner and read
 * by the submit path.
 */
package com.valrivio.recipe.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.log.KLog;
import com.ralrelia.common.utils.StringUtils;
import com.ralrelia.common.utils.SystemUtils;
import com.ralrelia.common.utils.ViewUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.UserInfo;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.DrawChannelType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.client.withdraw.GetHisWithdrawAccountResponse;
import com.valrivio.recipe.entity.message.vo.WithdrawAccountVo;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.net.ApiClient;
import com.valrivio.recipe.net.ResultCallback;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;
import com.jungly.gridpasswordview.GridPasswordView;

public class WithdrawActivity extends BaseActivity {
    @ViewInject(R.id.tvWithdrawMoney)
    private TextView tvWithdrawMoney;
    @ViewInject(R.id.spPayType)
    private Spinner spPayType;
    @ViewInject(R.id.llAlipay)
    private LinearLayout llAlipay;
    @ViewInject(R.id.etWithdrawMoney)
    private EditText etWithdrawMoney;
    @ViewInject(R.id.etRealName)
    private EditText etRealName;
    @ViewInject(R.id.etAlipayAccount)
    private EditText etAlipayAccount;

    /**
     * Latest past account for the chosen channel; once it holds an account, picking Alipay again
     * does not query the server again.
     */
    private WithdrawAccountVo accountVo;
    /**
     * Null while the placeholder is selected; onClick stops with a toast in that state.
     */
    private DrawChannelType channelType;
    /**
     * Order must match the switch in onItemSelected: index 0 is the placeholder, 1 Alipay, 2
     * UnionPay.
     */
    private String[] mItems = {"请选择", "支付宝", "银联"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void initViewsAndEvents() {
        // Balance comes from the shared UserInfo singleton, the same value that the amount check
        // and a successful withdrawal use.
        tvWithdrawMoney.setText(Utils.fenToYuan(UserInfo.getInstance().getMoney()));
        setSpinnerAdapter();
    }

    private void setSpinnerAdapter() {
        ArrayAdapter<String> adapterTypes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mItems);
        adapterTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPayType.setAdapter(adapterTypes);
        spPayType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Each branch sets channelType and the Alipay block's visibility again, so
                // switching back and forth leaves no stale channel.
                switch (position) {
                    case 0:
                        channelType = null;
                        llAlipay.setVisibility(View.GONE);
                        break;
                    case 1:
                        channelType = DrawChannelType.Alipay;
                        llAlipay.setVisibility(View.VISIBLE);
                        //调历史提现账户查询接口
                        if (accountVo == null || accountVo.getAccount() == null) {
                            // The server is queried only when nothing usable is cached, so
                            // returning to Alipay does not overwrite fields that were already
                            // filled.
                            getHisWithdrawAccount(channelType);
                        }
                        break;
                    case 2:
                        channelType = DrawChannelType.UnionPay;
                        llAlipay.setVisibility(View.GONE);
                        // UnionPay stays selectable but is refused here and again in onClick.
                        Utils.showToast("对不起，暂不支持银联提现");
                        break;
                }
                // Hides the keyboard after every selection, including the placeholder.
                SystemUtils.closeSoftInput(WithdrawActivity.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "提现申请";
    }

    @Override
    protected int getMenu() {
        return 0;
    }

    @Override
    protected OnMenuClickListener getMenuClick() {
        return null;
    }

    @OnClick({R.id.btConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btConfirm:
                // Inputs are trimmed, so a field holding only spaces counts as empty.
                String realName = etRealName.getText().toString().trim();
                String account = etAlipayAccount.getText().toString().trim();
                String moneyStr = etWithdrawMoney.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure with one toast: amount
                // present, channel chosen, channel not UnionPay, then name, then account.
                if (StringUtils.isEmpty(moneyStr)) {
                    Utils.showToast("请输入提现金额");
                    break;
                } else if (channelType == null) {
                    Utils.showToast("请选择提现账户");
                    break;
                } else if (channelType == DrawChannelType.UnionPay) {
                    Utils.showToast("对不起，暂不支持银联提现");
                    break;
                }
                //支付宝验证
                if (StringUtils.isEmpty(realName)) {
                    Utils.showToast("请输入支付宝认证姓名");
                    break;
                } else if (StringUtils.isEmpty(account)) {
                    Utils.showToast("请输入支付宝账号");
                    break;
                }
                try {
                    // getWithdrawMoney can throw NumberFormatException, which is caught below and
                    // shows the same message as an out-of-range amount.
                    int money = getWithdrawMoney(moneyStr);
                    // Amount must be positive and no more than the balance; for example "0.001" is
                    // cut to "0.00", parses to zero and is refused.
                    if (money > UserInfo.getInstance().getMoney() || money <= 0) {
                        Utils.showToast("请输入正确的提现金额");
                        break;
                    }
                    // Without a withdrawal password the user is sent to set one, and no dialog
                    // opens.
                    if (UserInfo.getInstance().getHasWithdrawPwd() == Bool.TRUE) {
                        // Bank code is empty because only the Alipay path reaches this point.
                        showPwdDialog(channelType, realName, account, "", money);
                    } else {
                        Utils.showToast("请先设置支付密码");
                        startActivity(PayPwdSetActivity.class);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    Utils.showToast("请输入正确的提现金额");
                }
                break;
        }
    }

    /**
     * Keeps at most two decimals by cutting, not rounding, before parsing. For example "12.3"
     * becomes "12.3000" and is cut two digits past the point to "12.30", and "12.999" becomes
     * "12.99". "5" has no point and is parsed as it is. The float then goes to Utils.yuanToFen,
     * and the resulting integer is compared with the balance.
     */
    private int getWithdrawMoney(String moneyStr) {
        String money1 = moneyStr;
        if (money1.contains(".")) {
            // 截取到小数点后两位（不足补零）
            money1 += "000";
            money1 = money1.substring(0, money1.indexOf(".") + 3);
        }
        KLog.d("money1 = " + money1);
        float money2 = Float.parseFloat(money1);
        KLog.d("money2 = " + money2);
        return Utils.yuanToFen(money2);
    }

    private void showPwdDialog(final DrawChannelType channelType, final String realName, final String account, final String bankCode, final int drawMoney) {
        // The dialog ignores taps outside it; it closes once the password entry is finished.
        final Dialog waitDialog = new Dialog(this, R.style.wait_dialog);
        waitDialog.setContentView(R.layout.activity_pay_password_dialog);
        waitDialog.setCanceledOnTouchOutside(false);

        Window window = waitDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the activity behind to half; FLAG_DIM_BEHIND is what makes dimAmount take effect.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Looked up in the dialog's window, not the activity, so this local shadows the field of
        // the same name.
        TextView tvWithdrawMoney = (TextView) window.findViewById(R.id.tvWithdrawMoney);
        tvWithdrawMoney.setText("¥" + Utils.fenToYuan(drawMoney));
        GridPasswordView pswView = (GridPasswordView) window.findViewById(R.id.pswView);
        // Focus and the keyboard are requested before show so the user can start typing at once.
        pswView.requestFocus();
        SystemUtils.showInputMethod(this);
        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                if (waitDialog != null) {
                    // The dialog closes first, then the entered password is submitted together
                    // with the form values captured when the dialog opened.
                    waitDialog.dismiss();
                }
                getWithdrawPwd(channelType, realName, account, bankCode, drawMoney, psw);
            }
        });
        waitDialog.show();
    }

    private void getWithdrawPwd(final DrawChannelType channelType, final String realName, final String account, final String bankCode, final int drawMoney, String payPwd) {
        // The wait dialog stays up until either callback runs.
        showWaitDialog();
        ApiClient.withdraw(channelType, realName, account, bankCode, drawMoney, payPwd, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage msg) {
                dismissWaitDialog();
                // The local balance is lowered at once, so screens that read UserInfo show the new
                // value without fetching it again, such as the balance screen in onResume.
                UserInfo.getInstance().setMoney(UserInfo.getInstance().getMoney() - drawMoney);
                // Account registration is started without waiting, and its result is ignored.
                getRecordWithdrawAccount(channelType, realName, account, bankCode);
                Intent intent = new Intent(WithdrawActivity.this, WithdrawCompleteActivity.class);
                // Extra keys and the enum name must match what WithdrawCompleteActivity reads,
                // including the spelling WithdrawDtail.
                intent.putExtra("WithdrawMoney", "¥" + Utils.fenToYuan(drawMoney));
                intent.putExtra("ChannelType", channelType.name());
                if (channelType == DrawChannelType.Alipay) {
                    intent.putExtra("WithdrawDtail", account);
                } else if (channelType == DrawChannelType.UnionPay) {
                    intent.putExtra("WithdrawDtail", bankCode);
                }
                startActivity(intent);
                // Finishing takes the form off the back stack, so Back from the complete screen
                // does not return to it.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissWaitDialog();
                // On failure the form stays open with its inputs, and the callback's message is
                // shown.
                Utils.showToast(msg);
            }
        });
    }

    //提现账户登记
    private void getRecordWithdrawAccount(final DrawChannelType channelType, final String realName, final String account, final String bankCode) {
        // Both callbacks are empty, so a failed registration goes unnoticed.
        ApiClient.getRecordWithdrawAccount(channelType, realName, account, bankCode, new ResultCallback<ResponseMessage>() {
            @Override
            public void onSuccess(ResponseMessage msg) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    //历史提现账户查询
    private void getHisWithdrawAccount(final DrawChannelType channelType) {
        ApiClient.getHisWithdrawAccount(channelType, new ResultCallback<GetHisWithdrawAccountResponse>() {
            @Override
            public void onSuccess(GetHisWithdrawAccountResponse resp) {
                // Only the first entry of the returned list is used; an empty list leaves
                // accountVo and the fields unchanged.
                if (!resp.getVoList().isEmpty()) {
                    accountVo = resp.getVoList().get(0);
                    if (accountVo != null) {
                        if (channelType == DrawChannelType.Alipay) {
                            etAlipayAccount.setText(StringUtils.noNull(accountVo.getAccount()));
                        } else if (channelType == DrawChannelType.UnionPay) {
                            //待定
                        }
                        // The real name is filled in for any channel; noNull wraps a value that
                        // may be missing from the response.
                        etRealName.setText(StringUtils.noNull(accountVo.getRealName()));
                        ViewUtils.setEditTextToRight(etRealName);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
