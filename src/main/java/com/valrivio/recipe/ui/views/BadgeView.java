/*
 * A red, rounded count badge drawn in code, which hides itself whenever its text is empty or
 * exactly "0".
 */
package com.valrivio.recipe.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A red round count badge; it hides itself while the count is empty or 0.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        // Passes the platform text view style, so XML-inflated badges keep the normal TextView
        // defaults under the settings below.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // Sizes are given in dp and scaled by density, e.g. at density 2.0 the radius is 20 px,
        // the minimum width 36 px and each side padding 8 px.
        background.setCornerRadius(10 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every setText overload of TextView ends up here, so any text change updates visibility,
        // e.g. "3" shows the badge while "" or "0" hides it.
        setVisibility(text == null || text.length() == 0 || "0".equals(text.toString()) ? GONE : VISIBLE);
    }
}
