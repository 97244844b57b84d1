/*
 * Serializable freight record for one store within an order. It holds the delivery method, the
 * freight charge and a combo activity. The convenience constructor sets the store, method and
 * charge and leaves the combo null.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.DeliveryType;

import java.io.Serializable;

/**
 * 邮费
 */
public class OrderStoreFreightVo implements Serializable {

    private static final long serialVersionUID = 8978858346792255019L;
    /**门店ID**/
    private Long storeId;
    /**配送方式**/
    private DeliveryType deliveryType;
    /**快递费**/
    private Integer freightMoney;
    /**捆绑活动**/
    private ProductComboForOrderVo comboForOrderVo;

    public OrderStoreFreightVo() {

    }

    public OrderStoreFreightVo(Long storeId, DeliveryType deliveryType, Integer freightMoney) {
        this.storeId = storeId;
        this.deliveryType = deliveryType;
        this.freightMoney = freightMoney;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public DeliveryType getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Integer getFreightMoney() {
        return freightMoney;
    }

    /**
     * The freight charge is an Integer; null and zero are both accepted, and nothing here tells
     * them apart.
     */
    public void setFreightMoney(Integer freightMoney) {
        this.freightMoney = freightMoney;
    }

    public ProductComboForOrderVo getComboForOrderVo() {
        return comboForOrderVo;
    }

    /**
     * The combo is set separately from the constructor and holds the same type as the field in
     * OrderInfoDetailResponse; nothing here links the two.
     */
    public void setComboForOrderVo(ProductComboForOrderVo comboForOrderVo) {
        this.comboForOrderVo = comboForOrderVo;
    }
}
