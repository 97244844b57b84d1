/*
 * Request for the security questions tied to one password type; passwordType is the only field,
 * stored as given and null until setPasswordType is called.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 获取密保问题的请求
 */

public class GetPwdQuestionRequest extends RequestMessage {
    private static final long serialVersionUID = -327326530351927504L;

    private PasswordType passwordType;

    public void setPasswordType(PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

}
