/*
 * A delivery address entry: the address fields inherited from AddressVo plus a record id,
 * recipient name, phone and whether it is the default.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.Bool;

/**
 * 收货地址
 */
public class RecipientVo extends AddressVo {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String userName;
    private String mobile;
    /**
     * The project's Bool type rather than boolean, so null means the default flag was not
     * supplied.
     */
    private Bool isDefault;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Bool getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(Bool isDefault) {
        this.isDefault = isDefault;
    }
}
