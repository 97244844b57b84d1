/*
 * Holds the signed-in user's session and account data in one process-wide object. getInstance
 * creates an empty object on first use, setInstance swaps in another such as a restored copy, and
 * clearUserInfo replaces it with a fresh empty one on logout. isLogin needs both the login flag
 * and a token, and the Integer setters turn null into 0.
 */
package com.valrivio.recipe.entity;

import com.valrivio.recipe.entity.enums.Bool;
import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.enums.LoginOrRegistType;

import java.io.Serializable;

/**
 * 当前登录用户(单例, 随 Activity 状态保存和恢复)
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Static, so it is not part of the serialized form; a saved copy comes back only through
     * setInstance.
     */
    private static UserInfo instance;

    /**
     * Raw flag only; isLogin() also demands a token.
     */
    private boolean isLogin;
    private LoginOrRegistType loginType;
    private String loginName;
    private String password;
    private String token;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String mobile;
    private GenderType genderType;
    private int point;//积分
    /**
     * Amounts are in fen: 1250 means 12.50.
     */
    private int money;//余额(分)
    private int withdrawMoney;//可提现金额(分)
    private int coupons;//未使用优惠券张数
    /**
     * Null until set, so compare against Bool.TRUE rather than calling isValue() on it.
     */
    private Bool hasWithdrawPwd;
    private String recipeUserName;
    private String recipeUserMobile;
    private String timUserSig;
    private boolean initTim;
    private boolean loginTim;
    private int timMsgNum;

    /**
     * Lazily creates an empty user when none is held, so even after setInstance(null) the next
     * call returns a fresh object instead of null.
     */
    public static UserInfo getInstance() {
        if (instance == null) {
            instance = new UserInfo();
        }
        return instance;
    }

    public static void setInstance(UserInfo userInfo) {
        instance = userInfo;
    }

    /**
     * 退出登录: 丢弃当前用户的全部信息
     */
    public void clearUserInfo() {
        // Replaces only the static reference; the object this is called on keeps its fields, so
        // code holding an old reference still sees them, while later getInstance calls return the
        // empty object.
        instance = new UserInfo();
    }

    public boolean isLogin() {
        // Example: the flag set true with a null or zero-length token gives false, so a session
        // counts only once a token is present.
        return isLogin && token != null && token.length() > 0;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public LoginOrRegistType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginOrRegistType loginType) {
        this.loginType = loginType;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public GenderType getGenderType() {
        return genderType;
    }

    public void setGenderType(GenderType genderType) {
        this.genderType = genderType;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        // A null argument becomes 0 rather than throwing on unboxing; setMoney, setWithdrawMoney
        // and setCoupons do the same.
        this.point = point == null ? 0 : point;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money == null ? 0 : money;
    }

    public void setWithdrawMoney(Integer withdrawMoney) {
        this.withdrawMoney = withdrawMoney == null ? 0 : withdrawMoney;
    }

    public int getCoupons() {
        return coupons;
    }

    public void setCoupons(Integer coupons) {
        this.coupons = coupons == null ? 0 : coupons;
    }

    public Bool getHasWithdrawPwd() {
        return hasWithdrawPwd;
    }

    public void setHasWithdrawPwd(Bool hasWithdrawPwd) {
        this.hasWithdrawPwd = hasWithdrawPwd;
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

    public String getTimUserSig() {
        return timUserSig;
    }

    public void setTimUserSig(String timUserSig) {
        this.timUserSig = timUserSig;
    }

    public boolean isInitTim() {
        return initTim;
    }

    public void setInitTim(boolean initTim) {
        this.initTim = initTim;
    }

    public boolean isLoginTim() {
        return loginTim;
    }

    public void setLoginTim(boolean loginTim) {
        this.loginTim = loginTim;
    }

    public int getTimMsgNum() {
        return timMsgNum;
    }

    public void setTimMsgNum(int timMsgNum) {
        this.timMsgNum = timMsgNum;
    }
}
