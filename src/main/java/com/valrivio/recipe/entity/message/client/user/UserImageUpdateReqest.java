/*
 * Carries one image URL string for the avatar change; the URL is stored as given, without any
 * format check.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 修改头像请求
 */
public class UserImageUpdateReqest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
