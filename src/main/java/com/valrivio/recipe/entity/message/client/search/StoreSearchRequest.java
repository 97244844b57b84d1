/*
 * Store search request that carries a search key and a Page for paging.
 */
package com.valrivio.recipe.entity.message.client.search;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 店铺搜索请求
 */
public class StoreSearchRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String searchKey;
    /**
     * Either field may be null when omitted, because no default page is applied here.
     */
    private Page page;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
