/*
 * Adapts a List to a RecyclerView with one item layout and optional item click callbacks. Click
 * listeners are attached once per created holder, and each bind records the data position in that
 * holder. A click therefore reports whichever item the recycled holder currently shows. Subclasses
 * fill rows in convert, and since the list is held by reference, replaceAll and clearAll also
 * change the caller's list.
 */
package com.ralrelia.common.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrelia.common.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器，直接使用传入的列表
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        // Listeners are attached only when a holder is created, not on every bind. They stay
        // correct because they read the holder's position at click time.
        setListener(parent, holder);
        return holder;
    }

    /**
     * 条目点击：回调时取该 holder 最近绑定的数据位置
     */
    protected void setListener(final ViewGroup parent, final ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after holders exist
                // still takes effect. With none set, a click does nothing.
                if (mOnItemClickListener != null) {
                    int position = holder.getRealPosition();
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = holder.getRealPosition();
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                }
                // With no listener set, the long click is not consumed.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is recorded before convert so that clicks on this holder map to the item
        // just bound.
        holder.updatePosition(position);
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 用 datas 替换全部数据（null 时清空）
     */
    public void replaceAll(List<T> datas) {
        // Same-list guard: clearing mDatas when datas is mDatas would lose all items before
        // addAll.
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
