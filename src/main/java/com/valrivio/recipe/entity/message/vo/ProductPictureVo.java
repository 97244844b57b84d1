/*
 * Wraps a single product picture address as a string, with no check on its form.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 商品图片
 */
public class ProductPictureVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
