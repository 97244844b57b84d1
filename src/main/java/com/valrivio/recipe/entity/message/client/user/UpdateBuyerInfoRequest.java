/*
 * Updates the profile with a new nickName, mobile and gender, along with the proofs a change may
 * need: the login password and verification codes for both the old and the new mobile number. The
 * class holds them as given and does not decide which must be present.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 修改个人资料请求
 */
public class UpdateBuyerInfoRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String mobile;
    private GenderType gender;
    private String loginPwd;
    /**
     * Kept apart from newMobileValidCode, so the current number and the new number each carry
     * their own code.
     */
    private String oldMobileValidCode;
    private String newMobileValidCode;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public GenderType getGender() {
        return gender;
    }

    public void setGender(GenderType gender) {
        this.gender = gender;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getOldMobileValidCode() {
        return oldMobileValidCode;
    }

    public void setOldMobileValidCode(String oldMobileValidCode) {
        this.oldMobileValidCode = oldMobileValidCode;
    }

    public String getNewMobileValidCode() {
        return newMobileValidCode;
    }

    public void setNewMobileValidCode(String newMobileValidCode) {
        this.newMobileValidCode = newMobileValidCode;
    }
}
