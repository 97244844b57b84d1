/*
 * Request that carries a withdrawal password to be checked, as one String field on top of
 * RequestMessage. The value is passed through unchanged.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 验证提现密码请求
 *
 */
public class ValidWithdrawPwdRequest extends RequestMessage {

    private static final long serialVersionUID = -2071048412920080685L;
    /**提现密码**/
    private String withdrawPassword;

    public String getWithdrawPassword() {
        return withdrawPassword;
    }

    public void setWithdrawPassword(String withdrawPassword) {
        this.withdrawPassword = withdrawPassword;
    }
}
