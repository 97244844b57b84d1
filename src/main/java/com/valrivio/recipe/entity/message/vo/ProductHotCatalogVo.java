package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 热门类目
 */
public class ProductHotCatalogVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
