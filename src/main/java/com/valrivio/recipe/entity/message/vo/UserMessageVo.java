/*
 * One user message: a title, its body text and the time it was created, held with plain accessors
 * and serialized with version 1.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户消息
 */
public class UserMessageVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    /**
     * The Date is stored and returned by reference, not copied, so changing the returned object
     * changes the stored time.
     */
    private Date createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
