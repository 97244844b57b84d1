/*
 * Response that pairs the chosen payment provider with the message string that provider needs.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.enums.PaymentProvider;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

/**
 * 支付信息响应，payInfo为支付渠道所需的消息串
 */
public class AssemblePayInfoResponse extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The two fields are set independently, and nothing here checks that payInfo matches the
     * provider in payMethod, so callers must set both together.
     */
    private PaymentProvider payMethod;
    private String payInfo;

    public PaymentProvider getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(PaymentProvider payMethod) {
        this.payMethod = payMethod;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
