/*
 * Bottom-anchored dialog with a single wheel for choosing a bank. showDialog builds the window,
 * binds the wheel and calls setWheelAdapter, which fills the wheel from
 * BankCodeType.getBankNameList(). The getters read the wheel's current item when called and map
 * that position to a display name, a code string or a BankCodeType. They therefore work only after
 * showDialog has set mViewCardCode. The Complete button refreshes mCardCode, dismisses, then calls
 * onConfirm, where callers can read the choice.
 */
package com.valrivio.recipe.logic.bank;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrelia.common.utils.ScreenUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.BankCodeType;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.views.widget.OnWheelChangedListener;
import com.valrivio.recipe.ui.views.widget.WheelView;
import com.valrivio.recipe.ui.views.widget.adapters.ArrayWheelAdapter;

public class ChooseCardCodeDialog implements OnWheelChangedListener  {

    private WheelView mViewCardCode;
    private Context mContext;
    private String mCardCode;
    private String bankCode;
    private BankCodeType bankCodeType;
    private String[] bankName;

    /**
     * This reads the live wheel position on each call, so the name follows the wheel even before
     * Complete is tapped.
     */
    public String getCardCode() {
        int pCurrent = mViewCardCode.getCurrentItem();
        mCardCode = bankName[pCurrent];
        return mCardCode;
    }

    //返回银行代码 eg:ICBC
    public String getBankCode() {
        // The position is shifted by one so that case 1 is the first wheel item; for example, item
        // 3 (0-based) hits case 4 and gives "ICBC". The cases must stay in the order of
        // BankCodeType.getBankNameList(), or the code will disagree with the name getCardCode
        // returns for the same position. A position past 15 matches no case and returns the value
        // from the previous call, which is null at first.
        switch (mViewCardCode.getCurrentItem()+1) {
            case 1:
                bankCode = "ABC";
                break;
            case 2:
                bankCode = "BOC";
                break;
            case 3:
                bankCode = "BOCOM";
                break;
            case 4:
                bankCode = "ICBC";
                break;
            case 5:
                bankCode = "CMB";
                break;
            case 6:
                bankCode = "CMBC";
                break;
            case 7:
                bankCode = "CCB";
                break;
            case 8:
                bankCode = "CEB";
                break;
            case 9:
                bankCode = "CIB";
                break;
            case 10:
                bankCode = "CNCB";
                break;
            case 11:
                bankCode = "GDB";
                break;
            case 12:
                bankCode = "SPDB";
                break;
            case 13:
                bankCode = "HXB";
                break;
            case 14:
                bankCode = "PSBC";
                break;
            case 15:
                bankCode = "PAB";
                break;
            case 16:
                bankCode = "BOS";
                break;
        }
        return bankCode;
    }

    //返回银行名称及代码 eg:工商银行->BankCodeType.ICBC
    public BankCodeType getBankCodeType() {
        // Mirrors getBankCode case for case, so the two switches must be edited together. An
        // unmatched position likewise returns the previous enum, or null.
        switch (mViewCardCode.getCurrentItem()+1) {
            case 1:
                bankCodeType = BankCodeType.ABC;
                break;
            case 2:
                bankCodeType = BankCodeType.BOC;
                break;
            case 3:
                bankCodeType = BankCodeType.BOCOM;
                break;
            case 4:
                bankCodeType = BankCodeType.ICBC;
                break;
            case 5:
                bankCodeType = BankCodeType.CMB;
                break;
            case 6:
                bankCodeType = BankCodeType.CMBC;
                break;
            case 7:
                bankCodeType = BankCodeType.CCB;
                break;
            case 8:
                bankCodeType = BankCodeType.CEB;
                break;
            case 9:
                bankCodeType = BankCodeType.CIB;
                break;
            case 10:
                bankCodeType = BankCodeType.CNCB;
                break;
            case 11:
                bankCodeType = BankCodeType.GDB;
                break;
            case 12:
                bankCodeType = BankCodeType.SPDB;
                break;
            case 13:
                bankCodeType = BankCodeType.HXB;
                break;
            case 14:
                bankCodeType = BankCodeType.PSBC;
                break;
            case 15:
                bankCodeType = BankCodeType.PAB;
                break;
            case 16:
                bankCodeType = BankCodeType.BOS;
                break;
        }
        return bankCodeType;
    }

    /**
     * Sets the adapters
     */
    private void setWheelAdapter() {
        // The name list is fetched twice, once for the array size and once for the contents.
        bankName = BankCodeType.getBankNameList().toArray(new String[BankCodeType.getBankNameList().size()]);
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(mContext, bankName);
        mViewCardCode.setViewAdapter(wheelAdapter);
        mViewCardCode.setVisibleItems(5);
        // This sets mCardCode from the initially shown position, before any confirm.
        getBankName();
    }

    /**
     * Nothing is done per change, because the getters read the wheel directly when asked.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    private void getBankName() {
        int pCurrent = mViewCardCode.getCurrentItem();
        mCardCode = bankName[pCurrent];
    }
    public void showDialog(final Context mContext, final OnDialogClickListener onDialogClickListener) {
        this.mContext = mContext;
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        //设置点击对话框外部时消失
        dlg.setCanceledOnTouchOutside(true);
        //设置点击退出键时消失
        dlg.setCancelable(true);
        // The window's content view is set after show, and findViewById below finds the buttons
        // and wheel only once that has happened.
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_add_bank_info_cardcode_dialog);
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        //设置宽度
        lp.width = ScreenUtils.getScreenWidth(mContext);
        //设置高度
        lp.height = ScreenUtils.dip2pix(mContext, 240);
        //设置黑暗度
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        //设置背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView mTvCancle = (TextView) dlg.findViewById(R.id.tvCancle);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dlg.dismiss();
                onDialogClickListener.onCancel(view);
            }
        });
        TextView mTvComplete = (TextView) dlg.findViewById(R.id.tvComplete);
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // mCardCode is refreshed before onConfirm, so a listener reading it sees the final
                // choice.
                getBankName();
                dlg.dismiss();
                onDialogClickListener.onConfirm(view);
            }
        });
        mViewCardCode = (WheelView) dlg.findViewById(R.id.id_cardCode);
        mViewCardCode.addChangingListener(this);

        setWheelAdapter();
    }
}
