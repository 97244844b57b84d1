/*
 * Carries the two inputs needed to assemble payment information: the pay order number and the
 * chosen payment provider. Both are object references that stay null until their setters run, and
 * each setter overwrites the stored value.
 */
package com.valrivio.recipe.entity.message.client.order;

import com.valrivio.recipe.entity.enums.PaymentProvider;
import com.valrivio.recipe.entity.message.client.RequestMessage;

public class AssemblePayInfoRequest extends RequestMessage
{
    /**
     * 支付订单号
     */
    private Long payOrderNo;

    /**
     * 支付方式
     */
    private PaymentProvider payMethod;

    private static final long serialVersionUID = 5384903415732L;

    public Long getPayOrderNo()
    {
        return payOrderNo;
    }

    public void setPayOrderNo(Long payOrderNo)
    {
        this.payOrderNo = payOrderNo;
    }

    public PaymentProvider getPayMethod()
    {
        return payMethod;
    }

    public void setPayMethod(PaymentProvider payMethod)
    {
        this.payMethod = payMethod;
    }
}
