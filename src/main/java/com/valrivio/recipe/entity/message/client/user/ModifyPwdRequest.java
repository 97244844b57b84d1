/*
 * Requests a password change: passWordType selects which password is meant, oldPassWord is the
 * current one and passWord the replacement. Values are held as given; nothing here compares old
 * with new or checks their format.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.PasswordType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 修改密码请求
 */
public class ModifyPwdRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private PasswordType passWordType;
    private String oldPassWord;
    private String passWord;

    public PasswordType getPassWordType() {
        return passWordType;
    }

    public void setPassWordType(PasswordType passWordType) {
        this.passWordType = passWordType;
    }

    public String getOldPassWord() {
        return oldPassWord;
    }

    public void setOldPassWord(String oldPassWord) {
        this.oldPassWord = oldPassWord;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
