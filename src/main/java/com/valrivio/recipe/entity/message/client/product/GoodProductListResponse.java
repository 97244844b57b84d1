/*
 * Response that declares no fields of its own beyond those of ResponseMessage.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 药品精选响应
 */
public class GoodProductListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
}
