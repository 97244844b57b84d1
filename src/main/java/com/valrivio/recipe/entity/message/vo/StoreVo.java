/*
 * Describes a store for display, reusing AddressVo for its location and adding ids, name, logo,
 * phone, introduction, company name, licence image, creation time, fan count, the viewer's
 * attention type and the provider store type. All fields are nullable references with plain
 * accessors, and it serializes with version 1.
 */
package com.valrivio.recipe.entity.message.vo;

import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.enums.StoreType;

import java.util.Date;

/**
 * 店铺(地址字段沿用 AddressVo)
 */
public class StoreVo extends AddressVo {

    private static final long serialVersionUID = 1L;

    /**
     * Kept apart from sellerNo; this class never derives one from the other.
     */
    private Long storeId;
    private Long sellerNo;//商户编号
    private String name;
    private String logo;
    private String mobile;
    private String memo;//店铺简介
    private String enterpriseName;
    /**
     * The field and its accessors share the spelling bussinessImg; any mapping by field or
     * accessor name changes if it is renamed.
     */
    private String bussinessImg;//营业执照图片
    /**
     * A mutable Date stored and returned by reference, so changing the returned object also
     * changes this store's time.
     */
    private Date createTime;
    private Integer fansTotal;
    /**
     * A reference value that stays null until set.
     */
    private AttentionType attentionType;
    private StoreType providerStoreType;

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(Long sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getBussinessImg() {
        return bussinessImg;
    }

    public void setBussinessImg(String bussinessImg) {
        this.bussinessImg = bussinessImg;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(Integer fansTotal) {
        this.fansTotal = fansTotal;
    }

    public AttentionType getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(AttentionType attentionType) {
        this.attentionType = attentionType;
    }

    public StoreType getProviderStoreType() {
        return providerStoreType;
    }

    public void setProviderStoreType(StoreType providerStoreType) {
        this.providerStoreType = providerStoreType;
    }
}
