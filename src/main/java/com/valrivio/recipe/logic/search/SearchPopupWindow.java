/*
 * Shows a small drop-down under an anchor view with two search choices, medicine and doctor, and
 * reports the tap to the listener from the latest show call. The popup and its rows are built on
 * the first show and reused afterwards; each show replaces the stored listener, and tapping a row
 * dismisses the popup before calling back.
 */
package com.valrivio.recipe.logic.search;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrivio.recipe.listener.OnSearchTypeListener;

/**
 * The drop-down under the search type arrow: 药品 (medicine) or 医生 (doctor).
 */
public class SearchPopupWindow {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private OnSearchTypeListener mListener;

    public SearchPopupWindow(Activity context) {
        this.mContext = context;
    }

    public void showSearchPopupWindow(View anchor, OnSearchTypeListener listener) {
        mListener = listener;
        // Built only once; later calls reuse the same view, so the item texts do not change
        // between shows.
        if (mPopupWindow == null) {
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            content.addView(createItem("药品", true));
            content.addView(createItem("医生", false));
            // The last argument makes the popup focusable; together with outside touch and a
            // non-null background, a tap outside dismisses it.
            mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mPopupWindow.showAsDropDown(anchor);
    }

    private TextView createItem(String text, final boolean medicine) {
        // Converts 12 dp to pixels; at density 2.0 this is 24 px, so each item gets 48 px side and
        // 24 px top and bottom padding.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        TextView item = new TextView(mContext);
        item.setText(text);
        item.setTextColor(Color.DKGRAY);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener's work runs with the popup already closed.
                mPopupWindow.dismiss();
                if (medicine) {
                    mListener.onSearchMedicine();
                } else {
                    mListener.onSearchStore();
                }
            }
        });
        return item;
    }
}
