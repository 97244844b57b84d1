/*
 * Collects the real name, bank card number, certificate number and certificate type for a new bank
 * card, then passes them as Intent extras to AddBankInfoActivity. A TextWatcher on the card field
 * splits the number into groups of four with spaces as the user types, and moves the cursor past
 * any spaces it inserts. Its three callbacks share state across one edit: beforeTextChanged
 * records the old length and space count and clears the buffer, onTextChanged copies the new text
 * and decides whether to reformat, and afterTextChanged rewrites the field. The certificate type
 * comes from a dialog and is held in a field until Next is pressed.
 */
package com.valrivio.recipe.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrelia.common.inject.annotation.ViewInject;
import com.ralrelia.common.inject.annotation.event.OnClick;
import com.ralrelia.common.utils.StringUtils;
import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.listener.OnDialogClickListener;
import com.valrivio.recipe.listener.OnMenuClickListener;
import com.valrivio.recipe.logic.bank.ChooseCertificateTypeDialog;
import com.valrivio.recipe.ui.base.BaseActivity;
import com.valrivio.recipe.utils.Utils;

/**
 * 添加银行卡
 */
public class AddBankActivity extends BaseActivity {

    @ViewInject(R.id.etBankCardNo)
    private EditText etBankCardNo;
    @ViewInject(R.id.etCertificateNo)
    private EditText etCertificateNo;
    @ViewInject(R.id.etRealName)
    private EditText etRealName;
    @ViewInject(R.id.tvCertificateType)
    private TextView tvCertificateType;

    /**
     * Stays null until the certificate dialog is confirmed, and Next will not go on while it is
     * null.
     */
    private CertificateType mCertificateType = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected boolean canBack() {
        return true;
    }

    @Override
    protected String getTitleName() {
        return "添加银行卡";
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
        // Attached once per activity, so the watcher's fields persist across every edit of the
        // card field.
        etBankCardNo.addTextChangedListener(new myWatcher());
    }

    @OnClick({
            R.id.tvCertificateType,
            R.id.btNext,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCertificateType:
                //证件类型
                final ChooseCertificateTypeDialog chooseCertificateTypeDialog = new ChooseCertificateTypeDialog();
                // Only onConfirm stores a choice; cancelling leaves the previous label and type
                // unchanged.
                chooseCertificateTypeDialog.showDialog(this, new OnDialogClickListener() {
                    @Override
                    public void onCancel(View view) {

                    }

                    @Override
                    public void onConfirm(View view) {
                        tvCertificateType.setText(chooseCertificateTypeDialog.getCertificateTypeName() + "");
                        mCertificateType = chooseCertificateTypeDialog.getCertificateType();
                    }
                });
                break;
            case R.id.btNext:
                // Checks run in a fixed order (name, card number, certificate number, type), and
                // only the first failure is shown before returning.
                String realName = etRealName.getText().toString().trim();//真实姓名
                if (StringUtils.isEmpty(realName)) {
                    Utils.showToast("请先设置真实姓名");
                    return;
                }
                String bankCardNo = etBankCardNo.getText().toString().trim();
                if (StringUtils.isEmpty(bankCardNo)) {
                    Utils.showToast("请输入银行卡号");
                    return;
                }
                // Removes the grouping spaces the watcher inserted, so "6222 0212 3456" is sent on
                // as "622202123456".
                bankCardNo = bankCardNo.replace(" ", "");
                String certificateNo = etCertificateNo.getText().toString().trim();
                if (StringUtils.isEmpty(certificateNo)) {
                    Utils.showToast("请输入身份证号码");
                    return;
                }
                if (mCertificateType == null) {
                    Utils.showToast("请选择证件类型");
                    return;
                }
                Intent addBankInfoIntent = new Intent(this, AddBankInfoActivity.class);
                addBankInfoIntent.putExtra("RealName", realName);
                addBankInfoIntent.putExtra("BankCardNo", bankCardNo);
                addBankInfoIntent.putExtra("CertificateNo", certificateNo);
                // The next screen reads this back with getSerializableExtra under the same key.
                addBankInfoIntent.putExtra("CertificateType", mCertificateType);
                startActivity(addBankInfoIntent);
                break;
        }
    }


    /**
     * Reformats the card field in place. Edits to the field trigger the callbacks in the order
     * beforeTextChanged, onTextChanged, afterTextChanged.
     */
    private class myWatcher implements TextWatcher {
        int beforeTextLength = 0;
        int onTextLength = 0;
        boolean isChanged = false;

        int location = 0;// 记录光标的位置
        private char[] tempChar;
        /**
         * Holds a copy of the text after the current edit; it is emptied in beforeTextChanged so
         * it never mixes two edits.
         */
        private StringBuffer buffer = new StringBuffer();
        /**
         * Number of spaces before the edit, compared later with the spaces inserted, to decide how
         * far to shift the cursor.
         */
        int spaceCountBefore = 0;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onTextLength = s.length();
            buffer.append(s.toString());
            // Asks for a reformat only when the length changed, the text is longer than three
            // characters and no pass is already flagged. Example: typing a fifth digit turns
            // "1234" (length 4) into "12345" (length 5), so isChanged becomes true.
            if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                isChanged = true;
            } else {
                isChanged = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeTextLength = s.length();
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            spaceCountBefore = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCountBefore++;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isChanged) {
                // Cursor position after the user's edit, before any spaces are added.
                location = etBankCardNo.getSelectionEnd();
                int index = 0;
                // Removes every space; index advances only when nothing was deleted, because a
                // deletion shifts the next character into the same slot.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }

                index = 0;
                int spaceCount = 0;
                // Inserts a space at positions 4, 9, 14 and 19 of the growing buffer, which yields
                // groups of four, e.g. "12345678" becomes "1234 5678". A space is added only while
                // a character follows it, so the text never ends in a space.
                while (index < buffer.length()) {
                    if (index == 4 || index == 9 || index == 14 || index == 19) {
                        buffer.insert(index, ' ');
                        spaceCount++;
                    }
                    index++;
                }

                // Moves the cursor right by the number of added spaces. Typing the fifth digit at
                // the end gives location 5, spaceCount 1 and spaceCountBefore 0, so the cursor
                // lands at 6, after the digit in "1234 5". When spaces drop after a deletion, the
                // cursor is left where it is.
                if (spaceCount > spaceCountBefore) {
                    location += (spaceCount - spaceCountBefore);
                }

                tempChar = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), tempChar, 0);
                String str = buffer.toString();
                // Clamps the cursor to 0..length, because setSelection needs an index inside the
                // new text.
                if (location > str.length()) {
                    location = str.length();
                } else if (location < 0) {
                    location = 0;
                }

                // setText runs the watcher again; isChanged is still true during that nested
                // onTextChanged, so it flips to false and the nested afterTextChanged does not
                // reformat a second time.
                etBankCardNo.setText(str);
                Editable eText = etBankCardNo.getText();
                Selection.setSelection(eText, location);

                // Cleared so the next user edit starts with no pending reformat.
                isChanged = false;
            }
        }
    }
}
