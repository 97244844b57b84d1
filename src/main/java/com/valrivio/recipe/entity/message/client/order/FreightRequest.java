/*
 * Freight query request made of the delivery address, the stores and their items to price, and an
 * action type. All three are set through setters and are read back unchanged.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.enums.ActionType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.vo.AddressVo;
import com.valrivio.recipe.entity.message.vo.OrderStoreVo;

import java.util.List;

/**
 * 购物车查询运费
 * @Class Name FreightRequest
 */
public class FreightRequest extends RequestMessage {
    private static final long serialVersionUID = 2646658815392089188L;

    private AddressVo address;

    private List<OrderStoreVo> orderStoreList;

    /**
     * This is the same ActionType enum that CreateOrderRequest carries, where it marks a direct
     * purchase versus a cart purchase.
     */
    private ActionType actionType;

    public AddressVo getAddress() {
        return address;
    }

    public void setAddress(AddressVo address) {
        this.address = address;
    }

    public List<OrderStoreVo> getOrderStoreList() {
        return orderStoreList;
    }

    public void setOrderStoreList(List<OrderStoreVo> orderStoreList) {
        this.orderStoreList = orderStoreList;
    }

    public ActionType getActionType()
    {
        return actionType;
    }

    public void setActionType(ActionType actionType)
    {
        this.actionType = actionType;
    }
}
