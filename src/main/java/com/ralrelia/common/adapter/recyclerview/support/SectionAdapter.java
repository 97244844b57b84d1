/*
 * Inserts a header row before each run of adjacent items that share a title in a RecyclerView.
 * findSections maps each header's adapter position to its title. The map is rebuilt in the
 * constructor and on every full data-set change, and each position lookup converts between adapter
 * and data positions through it. Headers use the layout from SectionSupport and get no click
 * listeners.
 */
package com.ralrelia.common.adapter.recyclerview.support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrelia.common.adapter.ViewHolder;
import com.ralrelia.common.adapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.TreeMap;

/**
 * 带分组头部的 RecyclerView 适配器：每组第一个条目前插入一个头部
 */
public abstract class SectionAdapter<T> extends CommonAdapter<T> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final SectionSupport<T> mSectionSupport;
    /**
     * 头部的适配器位置 -> 标题
     */
    private final TreeMap<Integer, String> mSections = new TreeMap<Integer, String>();

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> sectionSupport) {
        super(context, datas, layoutId);
        mSectionSupport = sectionSupport;
        findSections();
        // Only onChanged rebuilds the header map, so headers follow full notifications such as
        // those sent by replaceAll and clearAll.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                findSections();
            }
        });
    }

    private void findSections() {
        mSections.clear();
        String lastTitle = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            // A new section starts at the first item and wherever the title differs from the
            // previous one. Two null titles count as equal.
            if (i == 0 || (title == null ? lastTitle != null : !title.equals(lastTitle))) {
                // A header's position is the data index plus the number of headers already placed.
                // For example, titles A, A, B give headers at 0 and 3, and the rows become header
                // A, item 0, item 1, header B, item 2.
                mSections.put(i + mSections.size(), title);
            }
            lastTitle = title;
        }
    }

    public boolean isSectionHeader(int position) {
        return mSections.containsKey(position);
    }

    private int getDataPosition(int position) {
        // Subtracts the headers that come before this position. In the example above, adapter
        // position 4 has headers at 0 and 3 before it, giving data index 2.
        return position - mSections.headMap(position).size();
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return ViewHolder.createViewHolder(mContext, parent, mSectionSupport.sectionHeaderLayoutId());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (isSectionHeader(position)) {
            holder.setText(mSectionSupport.sectionTitleTextViewId(), mSections.get(position));
        } else {
            // The base class stores the data index in the holder, so item clicks report positions
            // in mDatas.
            super.onBindViewHolder(holder, getDataPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + mSections.size();
    }
}
