/*
 * Request message that carries only a Page, the paging choice for listing the user's shopping
 * cart.
 */
package com.valrivio.recipe.entity.message.client.cart;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 我的购物车请求
 */
public class ShoppingCartRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setPage is called, so readers must handle a request that has no paging.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
