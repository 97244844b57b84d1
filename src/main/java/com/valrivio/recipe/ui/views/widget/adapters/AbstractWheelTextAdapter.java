package com.valrivio.recipe.ui.views.widget.adapters;

import android.content.Context;

/**
 * The items of a WheelView, given as texts.
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
