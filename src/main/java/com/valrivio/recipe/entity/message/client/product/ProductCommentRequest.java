/*
 * Request for one product's comments, naming the product by its code and paging with separate
 * currentPage and pageSize numbers instead of a Page object.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 产品评论请求
 */
public class ProductCommentRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String productCode;
    /**
     * Both are boxed Integers that stay null when omitted, so unboxing either without a check
     * throws NullPointerException; no range check is made, so zero or negative values pass through
     * unchanged.
     */
    private Integer currentPage;
    private Integer pageSize;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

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
}
