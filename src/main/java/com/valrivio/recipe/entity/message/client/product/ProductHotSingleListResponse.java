/*
 * Response that has no fields of its own; its content is whatever ResponseMessage carries.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 热销单品响应
 */
public class ProductHotSingleListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
}
