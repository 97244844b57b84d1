/*
 * Request to send a verification code to a mobile number, with a CaptchaType that names what the
 * code is for.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.CaptchaType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 发送手机验证码请求
 */
public class CaptchaSendRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private CaptchaType captchaType;
    /**
     * Kept as given with no format check, and null when omitted.
     */
    private String mobile;

    public CaptchaType getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(CaptchaType captchaType) {
        this.captchaType = captchaType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
