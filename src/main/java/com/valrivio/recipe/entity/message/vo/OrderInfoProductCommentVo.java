/*
 * An order product awaiting review: the fields of OrderInfoProductVo plus the review text and a
 * numeric product score, both nullable until filled in.
 */
package com.valrivio.recipe.entity.message.vo;

/**
 * 待评价的订单商品
 */
public class OrderInfoProductCommentVo extends OrderInfoProductVo {

    private static final long serialVersionUID = 1L;

    private String comment;
    private Integer productScore;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getProductScore() {
        return productScore;
    }

    public void setProductScore(Integer productScore) {
        this.productScore = productScore;
    }
}
