/*
 * Adds nothing beyond the RecyclerView CommonAdapter constructor, so subclasses get the same click
 * and data replacement behavior.
 */
package com.ralrelia.common.adapter.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * RecyclerView 适配器（调用方只用到数据条目，未加头部/底部）
 */
public abstract class RcvAdapterWrapper<T> extends CommonAdapter<T> {

    public RcvAdapterWrapper(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }
}
