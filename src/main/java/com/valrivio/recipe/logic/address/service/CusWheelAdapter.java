/*
 * Wheel adapter that shows the name field of a province, city or area list. It picks the getter
 * from the type constant given at construction, and ChooseAddressDialog builds a new one each time
 * a wheel's contents change.
 */
package com.valrivio.recipe.logic.address.service;

import android.content.Context;

import com.valrivio.recipe.logic.address.model.Area;
import com.valrivio.recipe.logic.address.model.City;
import com.valrivio.recipe.logic.address.model.Province;
import com.valrivio.recipe.ui.views.widget.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CusWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> items;
    public final static int TYPE_PROVINCE = 1;
    public final static int TYPE_CITY = 2;
    public final static int TYPE_DISTRICT = 3;

    private int type;

    public CusWheelAdapter(Context context, List<T> items, int type) {
        super(context);
        this.items = items;
        this.type = type;
    }

    @Override
    public CharSequence getItemText(int index) {
        String TValue = null;
        // An index outside the list yields null text instead of an exception.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            // The cast follows type, not T, so the list's element class must match the constant; a
            // mismatch fails with ClassCastException only when the text is requested.
            switch (type) {
                case TYPE_PROVINCE:
                    TValue = ((Province) item).getP();
                    break;
                case TYPE_CITY:
                    TValue = ((City) item).getN();
                    break;
                case TYPE_DISTRICT:
                    TValue = ((Area) item).getS();
                    break;
                default:
                    TValue = item.toString();
                    break;
            }
            return TValue;
        }
        return null;
    }


    @Override
    public int getItemsCount() {
        return items.size();
    }
}
