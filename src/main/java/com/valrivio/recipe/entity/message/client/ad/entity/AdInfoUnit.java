/*
 * Serializable description of one ad entry: display name, jump type and target value, image
 * source, sort order, banner type and a short snippet. Every field starts null and has a plain
 * getter and setter, with no checks or defaults.
 */
package com.valrivio.recipe.entity.message.client.ad.entity;

import com.valrivio.recipe.entity.enums.AdBannerType;
import com.valrivio.recipe.entity.enums.AdJumpType;

import java.io.Serializable;

/**
 * 广告信息单元 *
 */
public class AdInfoUnit implements Serializable {


    private static final long serialVersionUID = 56565L;
    /**
     * 名称
     */
    private String name;
    /**
     * 跳转值 类型
     */
    private AdJumpType jumpType;
    /**
     * 跳转值
     */
    private String jumpTargetValue;
    /**
     * 图片地址
     */
    private String imgSrc;
    /**
     * 顺序
     */
    private Integer sort;
    /**
     * 轮播图种类
     */
    private AdBannerType adBannerType;
    /**
     * 简介
     */
    private String snippet;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public AdJumpType getJumpType() {
        return jumpType;
    }

    public void setJumpType(AdJumpType jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpTargetValue() {
        return jumpTargetValue;
    }

    /**
     * The target value is a plain string whose meaning depends on jumpType; this class does not
     * check that the two agree.
     */
    public void setJumpTargetValue(String jumpTargetValue) {
        this.jumpTargetValue = jumpTargetValue;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    /**
     * Sort is a boxed Integer, so it is null when never set; code that unboxes it to order entries
     * must handle that case or it throws NullPointerException.
     */
    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public AdBannerType getAdBannerType() {
        return adBannerType;
    }

    public void setAdBannerType(AdBannerType adBannerType) {
        this.adBannerType = adBannerType;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
