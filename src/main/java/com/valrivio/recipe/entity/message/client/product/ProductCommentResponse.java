/*
 * Response that carries product comments as a list of CommentVo.
 */
package com.valrivio.recipe.entity.message.client.product;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.CommentVo;

import java.util.List;

/**
 * 产品评论响应
 */
public class ProductCommentResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The setter keeps the given list reference, so changes made through that list later show in
     * this response.
     */
    private List<CommentVo> commentList;

    public List<CommentVo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentVo> commentList) {
        this.commentList = commentList;
    }
}
