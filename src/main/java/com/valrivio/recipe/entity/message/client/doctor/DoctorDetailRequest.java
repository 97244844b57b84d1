/*
 * Request message naming one doctor by a sellerNo string, which is stored and returned unchanged
 * with no parsing or validation.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 名医详情请求用message
 */
public class DoctorDetailRequest extends RequestMessage {
	
    private String sellerNo; //名医id
    
    
	public String getSellerNo() {
		return sellerNo;
	}

	public void setSellerNo(String sellerNo) {
		this.sellerNo = sellerNo;
	}
}
