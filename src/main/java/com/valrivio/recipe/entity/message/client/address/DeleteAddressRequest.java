/*
 * Request naming one delivery address by id for deletion; the boxed id stays null until set.
 */
package com.valrivio.recipe.entity.message.client.address;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 删除收货地址请求
 */
public class DeleteAddressRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private Long addressId;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
