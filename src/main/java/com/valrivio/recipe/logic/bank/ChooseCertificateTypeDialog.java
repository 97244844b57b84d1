/*
 * Bottom-anchored dialog with one wheel for choosing an identity-document type from the fixed
 * labels in bankName. showDialog builds the window, binds the wheel and calls setWheelAdapter. The
 * getters then describe the selection as a label, a 0-based index or a CertificateType. The label
 * and index getters read the wheel live, but getCertificateType returns mCardCode, which
 * getBankName sets only when the adapter is set and when Complete is tapped.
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
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.ui.views.widget.OnWheelChangedListener;
import com.valrivio.recipe.ui.views.widget.WheelView;
import com.valrivio.recipe.ui.views.widget.adapters.ArrayWheelAdapter;

public class ChooseCertificateTypeDialog implements OnWheelChangedListener {

    private WheelView mViewCardCode;
    private Context mContext;
    /**
     * There are eight labels. getBankName maps them to CertificateType values in this order, so
     * inserting or moving a label means editing that switch too.
     */
    private String[] bankName = new String[]{"身份证", "军官证", "护照", "回乡证", "台胞证", "警官证", "士兵证", "其他证件"};
    private CertificateType mCardCode;
    private String certificateTypeName;
    private int certificateTypeCode;

    /**
     * Returns the type at the last confirm, or the first item's type before any confirm; moving
     * the wheel alone does not change it.
     */
    public CertificateType getCertificateType() {
        return mCardCode;
    }

    private void setWheelAdapter() {
        ArrayWheelAdapter wheelAdapter = new ArrayWheelAdapter(mContext, bankName);
        mViewCardCode.setViewAdapter(wheelAdapter);
        mViewCardCode.setVisibleItems(5);
        getBankName();
    }

    /**
     * Nothing is done per change, because the label and code getters read the wheel when called.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

    /**
     * 返回证件名称
     */
    public String getCertificateTypeName() {
        int pCurrent = mViewCardCode.getCurrentItem();
        certificateTypeName = bankName[pCurrent];
        return certificateTypeName;
    }

    /**
     * 返回证件类型代码
     */
    public int getCertificateTypeCode() {
        // The code is the wheel index itself; for example, the third label gives 2, so it also
        // depends on the label order.
        int pCurrent = mViewCardCode.getCurrentItem();
        certificateTypeCode = pCurrent;
        return certificateTypeCode;
    }

    private void getBankName() {
        // 滚轮位置从0开始，与bankName的顺序对应
        switch (mViewCardCode.getCurrentItem() + 1) {
            case 1:
                mCardCode = CertificateType.Identity;
                break;
            case 2:
                mCardCode = CertificateType.Officer;
                break;
            case 3:
                mCardCode = CertificateType.Passport;
                break;
            case 4:
                mCardCode = CertificateType.ReentryPermit;
                break;
            case 5:
                mCardCode = CertificateType.Taiwan;
                break;
            case 6:
                mCardCode = CertificateType.Police;
                break;
            case 7:
                mCardCode = CertificateType.Soldier;
                break;
            // The eighth label (case 8) has no case of its own and falls to Other here, as would
            // any larger position.
            default:
                mCardCode = CertificateType.Other;
                break;
        }
    }


    public void showDialog(final Context mContext, final OnDialogClickListener onDialogClickListener) {
        this.mContext = mContext;
        final AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        //设置点击对话框外部时消失
        dlg.setCanceledOnTouchOutside(true);
        //设置点击退出键时消失
        dlg.setCancelable(true);
        dlg.show();

        Window window = dlg.getWindow();
        window.setContentView(R.layout.activity_certificate_type_dialog);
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
                // The final position is mapped into mCardCode before dismissing, so onConfirm
                // listeners read the confirmed type.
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
