/*
 * Request that declares no fields of its own beyond those of RequestMessage.
 */
package com.valrivio.recipe.entity.message.client.suport;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 添加物流评分请求
 */
public class AddOrderInfoScorRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;
}
