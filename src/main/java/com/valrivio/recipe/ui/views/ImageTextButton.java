/*
 * A tab-like clickable button that inflates bt_image_text to show an icon beside a label. It also
 * carries a sort field and a two-state sort direction for its owner to read. setIsSelected
 * controls the look: selected means green text, the pressed background and a pressed up or down
 * arrow; unselected means a white background, grey text and a plain arrow. Selecting an already
 * selected button again flips the direction, which changes which arrow is shown.
 */
package com.valrivio.recipe.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrivio.recipe.R;
import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.ProductSortField;

/**
 * Describe: 带图标当按钮
 */
public class ImageTextButton extends RelativeLayout {

    private ImageView imgView;
    private TextView textView;
    /**
     * Sort direction, starting at FALSE; in setIsSelected FALSE shows a down arrow and TRUE an up
     * arrow.
     */
    private Bool sortType = Bool.FALSE;
    private ProductSortField sortProperty;
    private boolean isSelected;

    /**
     * This constructor delegates to the two-argument constructor, which inflates bt_image_text
     * and sets imgView and textView.
     */
    public ImageTextButton(Context context) {
        this(context, null);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views under this RelativeLayout, so
        // the findViewById lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.bt_image_text, this, true);

        imgView = (ImageView) findViewById(R.id.imgView);
        textView = (TextView) findViewById(R.id.textView);

        setClickable(true);
        setFocusable(true);
    }

    public void setImgResource(int resId) {
        imgView.setImageResource(resId);
    }

    public void setImgVisibile(int visibile) {
        imgView.setVisibility(visibile);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public Bool getSortType() {
        return sortType;
    }

    public void setSortType(Bool sortType) {
        this.sortType = sortType;
    }

    public ProductSortField getSortProperty() {
        return sortProperty;
    }

    public void setSortProperty(ProductSortField sortProperty) {
        this.sortProperty = sortProperty;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Describe:设置选中状态
     */
    public void setIsSelected(boolean isSelected) {
        // Reads the stored state before it is overwritten at the end, so only a true-to-true call
        // toggles sortType (FALSE becomes TRUE and the arrow goes from down to up); a first
        // selection keeps the current direction.
        if (isSelected()) {
            if (isSelected) {
                setSortType(sortType == Bool.FALSE ? Bool.TRUE : Bool.FALSE);
            }
        }
        if (isSelected) {
            setTextColor(getResources().getColor(R.color.green));
            setBackgroundResource(R.drawable.store_search_tab_pressed);
            setImgResource(sortType == Bool.FALSE ? R.drawable.store_search_tab_arrow_down_pressed : R.drawable.store_search_tab_arrow_up_pressed);
        }
        else {
            setBackgroundResource(R.color.white);
            setTextColor(getResources().getColor(R.color.color_808080));
            setImgResource(sortType == Bool.FALSE ? R.drawable.store_search_tab_arrow_down : R.drawable.store_search_tab_arrow_up);
        }
        this.isSelected = isSelected;
    }
}
