/*
 * Adapts a List to ListView or GridView rows that all use one layout. getView reuses or inflates a
 * row through ViewHolder.get and passes the holder and its item to the subclass's convert, which
 * fills the row. The list is kept by reference, so clearAll and replaceAll also change the
 * caller's list.
 */
package com.ralrelia.common.adapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralrelia.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView 通用适配器，直接使用传入的列表
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * 用 datas 替换全部数据（null 时清空）
     */
    public void replaceAll(List<T> datas) {
        // When datas is the same list as mDatas, clearing first would empty it before the copy, so
        // only the notification runs.
        if (datas != mDatas) {
            mDatas.clear();
            if (datas != null) {
                mDatas.addAll(datas);
            }
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
