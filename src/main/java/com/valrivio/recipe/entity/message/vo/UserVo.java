/*
 * Holds the user who starts a call: user number, login name, nickname, avatar, phone and gender,
 * plus a separate recipe user name and phone.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.GenderType;

import java.io.Serializable;

/**
 * 通话发起人信息
 */
public class UserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userNo;
    private String loginName;
    private String nickName;
    /**
     * The field and accessors are spelled avator; renaming them changes the property name seen by
     * anything that maps by name.
     */
    private String avator;
    private String mobile;
    private GenderType gender;
    /**
     * Kept apart from nickName and mobile; this class never fills one pair from the other, so each
     * pair must be set on its own.
     */
    private String recipeUserName;
    private String recipeUserMobile;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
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

    public String getRecipeUserName() {
        return recipeUserName;
    }

    public void setRecipeUserName(String recipeUserName) {
        this.recipeUserName = recipeUserName;
    }

    public String getRecipeUserMobile() {
        return recipeUserMobile;
    }

    public void setRecipeUserMobile(String recipeUserMobile) {
        this.recipeUserMobile = recipeUserMobile;
    }
}
