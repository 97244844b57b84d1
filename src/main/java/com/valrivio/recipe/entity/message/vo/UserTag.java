/*
 * Holds one hot tag by its name, the only field, with a plain getter and setter.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 热门标签
 */
public class UserTag implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
