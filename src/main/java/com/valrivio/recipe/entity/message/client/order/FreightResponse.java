/*
 * Freight calculation result that carries one list of per-store freight objects.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.OrderStoreFreightVo;

import java.util.List;

/**
 * 运费计算返回
 * @Class Name FreightResponse
 */
public class FreightResponse extends ResponseMessage {

    private static final long serialVersionUID = 1093989639706378872L;

    /**
     * 运费计算集合
     */
    private List<OrderStoreFreightVo> freightList;

    public List<OrderStoreFreightVo> getFreightList() {
        return freightList;
    }

    /**
     * Stores the list reference directly, so later changes made by the caller are visible through
     * the getter.
     */
    public void setFreightList(List<OrderStoreFreightVo> freightList) {
        this.freightList = freightList;
    }
}
