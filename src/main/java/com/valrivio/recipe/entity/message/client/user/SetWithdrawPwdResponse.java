/*
 * Response reporting whether a withdraw password is set; hasWithdrawPwd starts as Bool.FALSE, so a
 * response left untouched reports none, though the setter accepts null.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

public class SetWithdrawPwdResponse extends ResponseMessage {
    private static final long serialVersionUID = -8839173300054194851L;
    
    private Bool hasWithdrawPwd = Bool.FALSE;

    public void setHasWithdrawPwd(Bool hasWithdrawPwd) {
        this.hasWithdrawPwd = hasWithdrawPwd;
    }

    public Bool getHasWithdrawPwd() {
        return hasWithdrawPwd;
    }

}
