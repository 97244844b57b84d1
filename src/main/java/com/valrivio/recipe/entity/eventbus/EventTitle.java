/*
 * Event holding one show-title flag, set at construction and changeable later through showTitle,
 * which returns nothing.
 */
package com.valrivio.recipe.entity.eventbus;

public class EventTitle {

    boolean showTitle;

    public EventTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void showTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
