// Stand-in for GridPasswordView 0.3 (not served): a row of password cells typed into through a hidden EditText.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {

    /**
     * The length is fixed at six and the AttributeSet is only passed on, unlike the library, which
     * reads the cell count and styling from its layout attributes.
     */
    private static final int PASSWORD_LENGTH = 6;

    private final EditText mInputView;
    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener mListener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        mInputView = new EditText(context);
        mInputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInputView.setBackground(null);
        mInputView.setTextColor(Color.TRANSPARENT);
        mInputView.setCursorVisible(false);
        addView(mInputView, new LayoutParams(1, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.LTGRAY);
            mCells[i] = new TextView(context);
            mCells[i].setGravity(Gravity.CENTER);
            mCells[i].setTextColor(Color.BLACK);
            mCells[i].setBackground(border);
            addView(mCells[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < PASSWORD_LENGTH; i++) {
                    mCells[i].setText(i < psw.length() ? "\u25CF" : "");
                }
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }
}
