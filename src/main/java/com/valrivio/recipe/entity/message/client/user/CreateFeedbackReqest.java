/*
 * Request that leaves a feedback message, made of a content text and a mobile number.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 留言请求
 */
public class CreateFeedbackReqest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String mobile;
    /**
     * Both strings are stored as given, with no length or emptiness check here.
     */
    private String content;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
