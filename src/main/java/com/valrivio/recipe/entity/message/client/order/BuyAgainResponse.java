/*
 * Buy-again response that adds one list of limited or unbuyable product entries to the shared
 * response message.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.LimitProductVo;

import java.util.List;

/**
 * 再次购买响应
 * @Class Name BuyAgainResponse
 */
public class BuyAgainResponse extends ResponseMessage {

    private static final long serialVersionUID = -6343739612502041448L;

    /**
     * 不可购买、限制购买的商家集合
     */
    private List<LimitProductVo> limitProductList;

    public List<LimitProductVo> getLimitProductList() {
        return limitProductList;
    }

    /**
     * Stores the caller's list reference as is, so null stays null and later edits to that list
     * show through the getter.
     */
    public void setLimitProductList(List<LimitProductVo> limitProductList) {
        this.limitProductList = limitProductList;
    }
}
