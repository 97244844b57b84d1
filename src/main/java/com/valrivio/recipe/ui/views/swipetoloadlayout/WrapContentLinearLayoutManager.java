package com.valrivio.recipe.ui.views.swipetoloadlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrelia.common.log.KLog;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws
 * when the data changes under a running layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            KLog.e("WrapContentLinearLayoutManager : " + e.getMessage());
        }
    }
}
