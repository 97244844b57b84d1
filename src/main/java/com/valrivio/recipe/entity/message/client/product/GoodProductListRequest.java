/*
 * Request for the featured product list that carries only the paging choice.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 药品精选请求
 */
public class GoodProductListRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setPage is called, so readers must cope with a request that has no Page.
     */
    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
