/*
 * Response message carrying the list of RecipientVo addresses; the list is null until
 * setAddressList is called, so null and an empty list are different states for a receiver.
 */
package com.valrivio.recipe.entity.message.client.address;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.RecipientVo;

import java.util.List;

public class AddressListResponse extends ResponseMessage {

    private static final long serialVersionUID = 2516887819782090314L;

    private List<RecipientVo> addressList;

    public void setAddressList(List<RecipientVo> addressList) {
        this.addressList = addressList;
    }

    public List<RecipientVo> getAddressList() {
        return addressList;
    }
}
