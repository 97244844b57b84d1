/*
 * Shows a dialog of text buttons at the bottom of the screen, built entirely in code. A Builder
 * gathers the titles, the touch-outside flag and the listener. It packs all but the listener into
 * fragment arguments and shows a new instance. onCreateDialog reads those arguments back to lay
 * out one button per title plus an optional cancel button. Clicks and dismissals return through
 * the listener, and mIsCancel tells onDismiss whether one of the other buttons ended the sheet.
 */
package com.ralrelia.common.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of buttons at the bottom of the screen with a cancel button below them. The listener
 * gets the index of a clicked button, then onDismiss with isCancel false; cancelling (the cancel
 * button, back or a touch outside) gives onDismiss with isCancel true.
 */
public class ActionSheet extends DialogFragment {
    private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
    private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
    private static final String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";

    /**
     * Set only by Builder.show and not stored in the arguments, so only the instance the builder
     * created has it.
     */
    private ActionSheetListener mListener;
    /**
     * Starts true; only an other-button click clears it, and it does so before dismissing.
     */
    private boolean mIsCancel = true;

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        // dp truncates, so at density 1.5 the 8dp gap is 12 px, and at 1.33 it is 10 px.
        int gap = dp(8);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(gap, gap, gap, gap);
        String[] titles = args.getStringArray(ARG_OTHER_BUTTON_TITLES);
        if (titles != null) {
            // Each other button gets its array index and a 1 px top margin, so the buttons stack
            // almost touching; a null array adds none.
            for (int i = 0; i < titles.length; i++)
                panel.addView(createButton(context, titles[i], i, 1));
        }
        String cancelTitle = args.getString(ARG_CANCEL_BUTTON_TITLE);
        // The cancel button gets index -1 and the full gap above it, which sets it apart from the
        // others.
        if (cancelTitle != null)
            panel.addView(createButton(context, cancelTitle, -1, gap));

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));
        Window window = dialog.getWindow();
        // A transparent window background, bottom gravity and full width leave only the white
        // buttons showing along the bottom edge.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    // index -1 is the cancel button.
    private TextView createButton(Context context, String title, final int index, int topMargin) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setTextSize(16);
        button.setTextColor(index < 0 ? Color.RED : Color.BLACK);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDismiss is reached through dismiss and reads the flag, so the flag must be
                // cleared first.
                if (index >= 0) {
                    mIsCancel = false;
                    if (mListener != null)
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        lp.topMargin = topMargin;
        button.setLayoutParams(lp);
        return button;
    }

    private int dp(int value) {
        // Converts dp to whole pixels by truncation; at density 2.0, dp(48) gives 96.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismissal handling, so the listener sees the flag as the
        // last click left it.
        if (mListener != null)
            mListener.onDismiss(this, mIsCancel);
    }

    public static class Builder {
        private final Context mContext;
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mContext = context;
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            // A null title stays null, and onCreateDialog then leaves out the cancel button or the
            // other buttons.
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_BUTTON_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_BUTTON_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE, mCancelableOnTouchOutside);
            // Fragment.instantiate builds the fragment and attaches args; the listener is then set
            // directly on the instance.
            ActionSheet actionSheet = (ActionSheet) Fragment.instantiate(mContext, ActionSheet.class.getName(), args);
            actionSheet.mListener = mListener;
            actionSheet.show(mFragmentManager, "actionSheet");
            return actionSheet;
        }
    }
}
