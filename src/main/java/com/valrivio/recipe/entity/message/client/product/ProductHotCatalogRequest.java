/*
 * Hot category request with no fields of its own; it carries only what the request base class
 * holds.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 商品热销分类请求
 *
 * @ClassName ProductHotCatalogRequest
 */
public class ProductHotCatalogRequest extends RequestMessage {
    private static final long serialVersionUID = -3280996955366114878L;
}
