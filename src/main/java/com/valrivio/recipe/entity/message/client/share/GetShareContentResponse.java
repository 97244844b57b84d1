/*
 * Response that carries what a share needs: a theme, a content text, an image URL, and the URL
 * being shared.
 */
package com.valrivio.recipe.entity.message.client.share;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 分享内容响应
 */
public class GetShareContentResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private String theme;
    private String content;
    /**
     * Both URLs are plain strings that are neither checked nor encoded here, and each field is
     * null until set, so a partly filled share is possible.
     */
    private String imgUrl;
    private String shareUrl;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
