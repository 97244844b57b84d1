/*
 * Request for the user's message box, filtered by a UserMessageType and split into pages by a
 * Page.
 */
package com.valrivio.recipe.entity.message.client.message;

import com.valrivio.recipe.entity.enums.UserMessageType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * 消息盒子请求
 */
public class FindUserMessageRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Either field may be null when the client omits it, because this class applies no default
     * type and no default page.
     */
    private UserMessageType type;
    private Page page;

    public UserMessageType getType() {
        return type;
    }

    public void setType(UserMessageType type) {
        this.type = type;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
