/*
 * Request message for an address list, carrying a paging descriptor and a Bool for whether the
 * default address is queried.
 */
package com.valrivio.recipe.entity.message.client.address;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

public class AddressListRequest extends RequestMessage {
    private static final long serialVersionUID = 6406111540179730519L;
    /**
     * 是否查询默认地址
     */
    private Bool queryDefault;
    private Page page;

    public void setPage(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Bool is a reference type, so a request that never sets it holds null rather than a false
     * value.
     */
    public void setQueryDefault(Bool queryDefault) {
        this.queryDefault = queryDefault;
    }

    public Bool getQueryDefault() {
        return queryDefault;
    }
}
