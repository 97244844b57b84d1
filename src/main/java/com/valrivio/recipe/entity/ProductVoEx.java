/*
 * Extends ProductVo with its own selected flag; both overrides read and write this subclass field,
 * which is false until set.
 */
package com.valrivio.recipe.entity;

import com.valrivio.recipe.entity.message.vo.ProductVo;

public class ProductVoEx extends ProductVo {

    private boolean isSelected;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
