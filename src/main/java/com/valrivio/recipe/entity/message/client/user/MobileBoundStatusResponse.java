/*
 * Response reporting a mobile number's binding status together with nickName, loginType, userNo
 * and loginName; all fields are plain values filled in by whoever builds the response.
 */
package com.valrivio.recipe.entity.message.client.user;

import com.valrivio.recipe.entity.enums.LoginOrRegistType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

/***************************************************************************************************
 * @功能简述: 手机号码绑定状态信息
 **************************************************************************************************/
public class MobileBoundStatusResponse extends ResponseMessage {

    private static final long serialVersionUID = 982437332L;
    
    /** true -- 已经绑定, false -- 还未绑定 */
    private boolean hasBound;
    
    private String nickName;
    
    private LoginOrRegistType loginType;
    
    /**
     * Boxed Long, so an unknown user number stays null rather than zero.
     */
    private Long userNo;
    
    /** 登录名 */
    private String loginName;
    
    /**
     * Backed by a primitive boolean, so this never returns null: it reads false until
     * setHasBound(true) is called. The is-prefix follows the JavaBean rule for boolean getters,
     * giving a bean property named hasBound.
     */
    public boolean isHasBound() {
        return hasBound;
    }

    public void setHasBound(boolean hasBound) {
        this.hasBound = hasBound;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }

    public Long getUserNo() {
        return userNo;
    }

    public void setUserNo(Long userNo) {
        this.userNo = userNo;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

}
