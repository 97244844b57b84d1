/*
 * Submits a review for one order: two order-level scores, one for logistics and one for seller
 * service, plus a list of CommentVo entries. The list is stored by reference, so changes made to
 * it after setCommentList show up in this request.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.message.client.RequestMessage;

import java.util.List;

/**
 * 添加产品评价请求
 */
public class AddProductCommentRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long orderNo;
    private Integer logisticsScore;//物流服务评分
    private Integer serviceScore;//卖家服务评分
    /**
     * Null until set, and null stays distinct from an empty list; no score range is checked
     * anywhere in this class.
     */
    private List<CommentVo> commentList;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getLogisticsScore() {
        return logisticsScore;
    }

    public void setLogisticsScore(Integer logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public Integer getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }

    public List<CommentVo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentVo> commentList) {
        this.commentList = commentList;
    }
}
