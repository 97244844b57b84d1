/*
 * Request base that adds a paging descriptor to the common request fields; paged list requests can
 * extend it instead of RequestMessage.
 */
package com.valrivio.recipe.entity.message.client;

import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 分页请求
 */
public class PageRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Page page;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
