package com.valrivio.recipe.entity;

import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;

/**
 * 购物车门店(带选中状态, 沿用 ShoppingCartVo 的 isSelected)
 */
public class ShoppingCartVoEx extends ShoppingCartVo {
    private static final long serialVersionUID = 1L;
}
