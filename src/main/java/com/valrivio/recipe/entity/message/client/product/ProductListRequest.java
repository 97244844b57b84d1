/*
 * Product list query made of a catalog type, a category id, a store id and a store query type,
 * plus page number, page size, a typed sorter and a prescription number. Every field is an object
 * reference, so any part the caller skips reads back as null.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.enums.CatalogType;
import com.valrivio.recipe.entity.enums.ProductSortField;
import com.valrivio.recipe.entity.enums.StoreQueryType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Sorter;

/**
 * 商品列表请求
 */
public class ProductListRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * 目录类型
     */
    private CatalogType catalogType;
    /**
     * 分类编号
     */
    private Integer catalogId;
    /**
     * 店铺ID
     */
    private Long storeId;
    /**
     * 同城多仓还是跨区域多仓
     */
    private StoreQueryType storeQueryType;

    /**
     * 分页，当前页
     */
    private Integer currentPage;
    /**
     * 分页，页面大小
     */
    private Integer pageSize;
    /**
     * 商品排序
     */
    private Sorter<ProductSortField> sorter;

    /**
     * 处方单号
     */
    private String recipeNo;

    public CatalogType getCatalogType() {
        return catalogType;
    }

    public void setCatalogType(CatalogType catalogType) {
        this.catalogType = catalogType;
    }

    public Integer getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    /**
     * Null when the caller set no store query type.
     */
    public StoreQueryType getStoreQueryType() {
        return storeQueryType;
    }

    public void setStoreQueryType(StoreQueryType storeQueryType) {
        this.storeQueryType = storeQueryType;
    }

    /**
     * Paging is kept as two boxed Integers rather than a Page object, and both are null until set.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Returns the sorter as set, typed with the ProductSortField enum, or null when no sort was
     * given.
     */
    public Sorter<ProductSortField> getSorter() {
        return sorter;
    }

    public void setSorter(Sorter<ProductSortField> sorter) {
        this.sorter = sorter;
    }

    /**
     * Null when no prescription number was set.
     */
    public String getRecipeNo() {
        return recipeNo;
    }

    public void setRecipeNo(String recipeNo) {
        this.recipeNo = recipeNo;
    }
}
