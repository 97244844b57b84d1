/*
 * Response message returning the cart contents as a list of ShoppingCartVo, together with a
 * selected flag and an ActionType value.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;

import java.util.List;

public class ShoppingCartResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private List<ShoppingCartVo> cartList; // 购物车商品集合

    /**
     * Primitive boolean, so it reads false when never set, unlike the list and actionType, which
     * read null.
     */
    private boolean isSelected; // 是否选中
    
    private ActionType actionType;

    public List<ShoppingCartVo> getCartList() {
        return cartList;
    }

    public void setCartList(List<ShoppingCartVo> cartList) {
        this.cartList = cartList;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
}
