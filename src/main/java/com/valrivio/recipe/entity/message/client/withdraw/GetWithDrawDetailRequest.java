/*
 * Request that names one withdrawal by its number so its details can be looked up. It is a single
 * Long field on top of RequestMessage.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 获取提现明细请求
 *
 */
public class GetWithDrawDetailRequest extends RequestMessage {

    private static final long serialVersionUID = -7427897079517772764L;
    /**提现编号**/
    private Long drawNo;

    public Long getDrawNo() {
        return drawNo;
    }

    public void setDrawNo(Long drawNo) {
        this.drawNo = drawNo;
    }
}
