/*
 * Full-text product search request that combines a search key, a Page for paging and a Sorter. The
 * sorter is typed with ProductSortField, so the compiler accepts only a Sorter built for that
 * field type.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;
import com.valrivio.recipe.entity.message.client.search.Sorter;

/**
 * 产品全文检索请求
 */
public class ProductSearchRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String searchKey;
    private Page page;
    /**
     * May be null when no sort is sent, because this class adds no default order.
     */
    private Sorter<ProductSortField> sorter;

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

    public Sorter<ProductSortField> getSorter() {
        return sorter;
    }

    public void setSorter(Sorter<ProductSortField> sorter) {
        this.sorter = sorter;
    }
}
