/*
 * Request to bind or unbind a mobile number for a third-party account. isUnbind picks the
 * operation, and mobileNo and smsCode carry the number and its SMS code. Per their field notes,
 * loginPwd and unbindLoginType serve unbinding. Fields are held as set, with no checks between
 * them.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/***************************************************************************************************
 * @功能简述: 第三方帐户绑定手机号码请求类
 **************************************************************************************************/
public class ThirdAccountBindMobileRequest extends RequestMessage {

    private static final long serialVersionUID = 143565L;

    /** 待绑定的手机号码 */
    private String mobileNo;
    
    /** 是否是执行解绑操作, true -- 只是解绑操作, 会先对该手机号码进行解绑操作, false -- 绑定 */ 
    private boolean isUnbind;
    
    /** 密码: 用于验证身份, 如果是解绑操作且有密码的用户才需要这个字段 */
    private String loginPwd;
    
    /** 短信验证码 */
    private String smsCode;
    
    /** 解绑操作，用于指定解哪个登陆类型的绑定的手机号码 */
    private LoginOrRegistType unbindLoginType;
    
    public String getMobileNo() {
        return mobileNo;
    }
    
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
    
    /**
     * The flag is a primitive that defaults to false, so a request that never sets it means bind.
     * Because the accessors are isUnbind and setUnbind, bean tools see the property as unbind, not
     * isUnbind.
     */
    public boolean isUnbind() {
        return isUnbind;
    }
    
    public void setUnbind(boolean isUnbind) {
        this.isUnbind = isUnbind;
    }
    
    public String getLoginPwd() {
        return loginPwd;
    }
    
    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }
    
    public String getSmsCode() {
        return smsCode;
    }
    
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
    
    public LoginOrRegistType getUnbindLoginType() {
        return unbindLoginType;
    }
    
    public void setUnbindLoginType(LoginOrRegistType unbindLoginType) {
        this.unbindLoginType = unbindLoginType;
    }
    
}
