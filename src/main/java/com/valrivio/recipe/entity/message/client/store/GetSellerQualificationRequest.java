/*
 * Request for a seller's qualification details, naming the seller by number together with a
 * SellerType.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 专家版认证信息请求
 */
public class GetSellerQualificationRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Both fields are set independently and may be null; nothing here checks that the type fits
     * the seller number.
     */
    private SellerType sellerType;
    private Long sellerNo;

    public SellerType getSellerType() {
        return sellerType;
    }

    public void setSellerType(SellerType sellerType) {
        this.sellerType = sellerType;
    }

    public Long getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }
}
