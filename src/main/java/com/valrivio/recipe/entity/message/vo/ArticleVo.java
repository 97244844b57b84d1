/*
 * Serializable article card for lists: a title, a snippet, a cover image, the URL to open and a
 * separate URL for sharing. All five are plain strings, set independently.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 文章
 */
public class ArticleVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String snippet;//摘要
    private String coverImgUrl;
    private String clickUrl;//正文地址
    /**
     * Kept apart from clickUrl, so the shared link can differ from the one opened on tap; nothing
     * here copies one into the other.
     */
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getCoverImgUrl() {
        return coverImgUrl;
    }

    public void setCoverImgUrl(String coverImgUrl) {
        this.coverImgUrl = coverImgUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
