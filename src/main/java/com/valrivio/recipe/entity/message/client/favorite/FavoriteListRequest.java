/*
 * Request for the user's favorites list that carries only the paging choice, as a Page.
 */
package com.valrivio.recipe.entity.message.client.favorite;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 我的收藏请求
 */
public class FavoriteListRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Left null when the client sends no paging, so consumers must check it before reading it.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
