/*
 * Request that declares no fields of its own beyond those carried by RequestMessage.
 */
package com.valrivio.recipe.entity.message.client.misc;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * app应用外页面地址请求
 */
public class GetPageUrlRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;
}
