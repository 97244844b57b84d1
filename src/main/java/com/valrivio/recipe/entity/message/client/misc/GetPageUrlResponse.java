/*
 * Response that adds no fields of its own; all of its content comes from ResponseMessage.
 */
package com.valrivio.recipe.entity.message.client.misc;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * app应用外页面地址响应
 */
public class GetPageUrlResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;
}
