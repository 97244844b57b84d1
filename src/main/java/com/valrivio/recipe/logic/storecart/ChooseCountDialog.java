/*
 * Asks for a purchase quantity in a dialog with a number field and keeps the result in the public
 * choseCount, clamped to 1..maxCount. On confirm the typed text is parsed, falls back to the
 * previous choseCount if it is not a number, is clamped, and only then is the listener called.
 */
package com.valrivio.recipe.logic.storecart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;

import com.valrivio.recipe.listener.OnDialogClickListener;

/**
 * Lets the user type a quantity between 1 and maxCount; after onConfirm choseCount holds it.
 */
public class ChooseCountDialog {

    public int choseCount;
    private Context mContext;

    public ChooseCountDialog(Context context) {
        this.mContext = context;
    }

    public void showDialog(Integer count, final int maxCount, final OnDialogClickListener listener) {
        // E.g. count 15 with maxCount 10 starts at 10, while 0 or null starts at 1; if maxCount is
        // below 1, the outer max still gives 1.
        choseCount = count == null ? 1 : Math.max(1, Math.min(maxCount, count));
        final EditText etCount = new EditText(mContext);
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCount.setGravity(Gravity.CENTER);
        etCount.setText(String.valueOf(choseCount));
        // Places the cursor after the text so typing appends to it.
        etCount.setSelection(etCount.getText().length());
        new AlertDialog.Builder(mContext)
                .setTitle("修改购买数量")
                .setView(etCount)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(etCount);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int value;
                        try {
                            value = Integer.parseInt(etCount.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            // Empty text or a number too large for int, such as "99999999999",
                            // fails to parse and keeps the previous value.
                            value = choseCount;
                        }
                        choseCount = Math.max(1, Math.min(maxCount, value));
                        listener.onConfirm(etCount);
                    }
                })
                .show();
    }
}
