/*
 * Serializable catalog entry for articles and topics. Its yes/no flags use the Bool enum, and the
 * subscription flag starts at Bool.FALSE, so a new entry reads as not subscribed until it is set.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.Bool;

import java.io.Serializable;

/**
 * 文章和话题目录
 *
 */
public class ArticleCatalogVo implements Serializable {

    private static final long serialVersionUID = 2888256401557146462L;
    /**目录主键**/
    private Long id;
    /**目录名**/
    private String name;
    /**是否固定**/
    private Bool isFixed;
    /**是否有订阅**/
    private Bool isSubscribe = Bool.FALSE;
    /**广告位**/
    private String adPosition;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bool getIsFixed() {
        return isFixed;
    }

    /**
     * Unlike isSubscribe, isFixed has no default and stays null until this setter is called.
     */
    public void setIsFixed(Bool isFixed) {
        this.isFixed = isFixed;
    }

    public Bool getIsSubscribe() {
        return isSubscribe;
    }

    /**
     * Passing null here replaces the Bool.FALSE default, so any reader must then handle a null
     * flag.
     */
    public void setIsSubscribe(Bool isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
