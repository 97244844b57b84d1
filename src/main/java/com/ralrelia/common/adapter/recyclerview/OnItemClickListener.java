/*
 * Receives clicks on RecyclerView CommonAdapter items along with the bound item and its data
 * position.
 */
package com.ralrelia.common.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * Return true to consume the long click.
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
