/*
 * Response for a store search that declares no fields beyond those of ResponseMessage.
 */
package com.valrivio.recipe.entity.message.client.search;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 店铺搜索响应
 */
public class StoreSearchResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
}
