/*
 * Response message that adds a list of cart entries and one selected flag to the fields inherited
 * from ResponseMessage.
 */
package com.valrivio.recipe.entity;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.List;

/**
 * 返回 是否选中 商家
 *
 */
public class ShoppingCartResponseEx extends ResponseMessage {
    /**
     * Fixed version id for Java serialization of this subclass.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户购物车列表
     */
    private List<ShoppingCartVoEx> cartList;

    /**
     * 是否选中
     */
    private boolean isSelected;

    public List<ShoppingCartVoEx> getCartList() {
        return cartList;
    }

    public void setCartList(List<ShoppingCartVoEx> cartList) {
        this.cartList = cartList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
