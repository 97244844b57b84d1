/*
 * Makes section headers span every column of a GridLayoutManager, while data items take one column
 * each. The span count is read on every call, so it follows changes to the manager's column count.
 */
package com.ralrelia.common.adapter.recyclerview.support;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格中分组头部占满一行
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionAdapter<?> mAdapter;
    private final GridLayoutManager mLayoutManager;

    public SectionedSpanSizeLookup(SectionAdapter<?> adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.isSectionHeader(position) ? mLayoutManager.getSpanCount() : 1;
    }
}
