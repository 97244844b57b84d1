/*
 * Request carrying a list of catalog ids for a subscription change, stored as the same reference
 * with no checks.
 */
package com.valrivio.recipe.entity.message.client.article;

import com.valrivio.recipe.entity.message.client.RequestMessage;

import java.util.List;

/**
 * 修改订阅栏目请求
 */
public class ModifySubscribeRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private List<Long> catalogIds;

    public List<Long> getCatalogIds() {
        return catalogIds;
    }

    public void setCatalogIds(List<Long> catalogIds) {
        this.catalogIds = catalogIds;
    }
}
