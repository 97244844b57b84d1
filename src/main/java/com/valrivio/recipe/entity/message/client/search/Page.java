/*
 * Holds a page index and a page size, both primitive ints fixed by the constructor and read
 * through getters; the class offers no setters.
 */
package com.valrivio.recipe.entity.message.client.search;

import java.io.Serializable;

/**
 * 分页
 */
public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 页码，从1开始 */
    private int pageIndex;

    private int pageSize;

    /**
     * Neither value is checked, so a zero or negative size is stored as given.
     */
    public Page(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
