/*
 * Request that registers a prescription need: the person asking (user name and mobile), an
 * AddressVo address, a product code with a count, a store id and a memo. The fields are
 * independent references, set one at a time, and each is null until set.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.vo.AddressVo;

/**
 * 处方需求登记请求
 */
public class SaveRecipeRqmRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String userName;
    private String mobile;
    private AddressVo address;
    private String productCode;
    /**
     * A boxed Integer that is null if omitted; nothing here keeps it positive, so a count of 0 or
     * a negative count passes through.
     */
    private Integer productCount;
    /**
     * The store's id as a boxed Long, so it is null when the client gives no store.
     */
    private Long storeId;
    private String memo;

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

    public AddressVo getAddress() {
        return address;
    }

    public void setAddress(AddressVo address) {
        this.address = address;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
