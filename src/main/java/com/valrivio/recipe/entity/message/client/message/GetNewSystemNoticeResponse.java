/*
 * Response that returns the newest system notice as an id string and a URL string.
 */
package com.valrivio.recipe.entity.message.client.message;

import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 最新系统公告响应
 */
public class GetNewSystemNoticeResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private String noticeId;
    /**
     * Kept as plain text, so the URL is neither checked nor parsed; both fields stay null when no
     * notice is set.
     */
    private String noticeUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
