/*
 * Response that carries the followed stores as a list of StoreVo.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.StoreVo;

import java.util.List;

/**
 * 关注的店铺列表响应
 */
public class AttentionListResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the caller's list itself, so later changes to that list show in this
     * response.
     */
    private List<StoreVo> storeList;

    public List<StoreVo> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreVo> storeList) {
        this.storeList = storeList;
    }
}
