/*
 * Request for the list of followed stores, filtered by an AttentionType and split into pages by a
 * Page.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 关注的店铺列表请求
 */
public class AttentionListRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the client sends no type; this class chooses no default, so the reader of the
     * request must handle that case.
     */
    private AttentionType attentionType;
    private Page page;

    public AttentionType getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(AttentionType attentionType) {
        this.attentionType = attentionType;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
