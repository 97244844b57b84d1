/*
 * Response carrying a list of promotions on top of the common code and message; the list is stored
 * and returned as the same reference.
 */
package com.valrivio.recipe.entity.message.client.activity;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.PromotionVo;

import java.util.List;

/**
 * 促销活动列表响应
 */
public class PromotionListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    private List<PromotionVo> promotionList;

    public List<PromotionVo> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionVo> promotionList) {
        this.promotionList = promotionList;
    }
}
