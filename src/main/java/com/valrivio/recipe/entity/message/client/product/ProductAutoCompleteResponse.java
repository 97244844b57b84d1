/*
 * Response that carries keyword completions as a list of strings.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

import java.util.List;

/**
 * 关键字自动补充响应
 */
public class ProductAutoCompleteResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * A null list, meaning none was set, differs from an empty list, so callers should check for
     * both.
     */
    private List<String> keyList;

    public List<String> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<String> keyList) {
        this.keyList = keyList;
    }
}
