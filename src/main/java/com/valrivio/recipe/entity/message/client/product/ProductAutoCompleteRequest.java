/*
 * Request that carries the partial keyword the user has typed, for which completions are wanted.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 关键字自动补充请求
 */
public class ProductAutoCompleteRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; no trimming or length check happens here.
     */
    private String searchKey;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
