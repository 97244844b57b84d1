/*
 * Response that pairs a user's point log entries with the current point balance, so one reply
 * carries both the history and the total.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.UserBuyerPointLogVo;

import java.util.List;

/**
 * @Class Name BuyerPointLogResponse
 */
public class BuyerPointLogResponse extends ResponseMessage {

    private static final long serialVersionUID = -7376973463530818032L;

    /**
     * 用户积分日志集合
     */
    private List<UserBuyerPointLogVo> pointLogList;

    /**
     * 用户当前的积分
     */
    private Integer point;

    public List<UserBuyerPointLogVo> getPointLogList() {
        return pointLogList;
    }

    public void setPointLogList(List<UserBuyerPointLogVo> pointLogList) {
        this.pointLogList = pointLogList;
    }

    /**
     * Returns null when no balance was set, because the field is a boxed Integer rather than an
     * int.
     */
    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }
}
