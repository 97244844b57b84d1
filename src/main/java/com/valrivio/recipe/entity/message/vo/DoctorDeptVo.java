/*
 * Carries the profile of one doctor, pharmacist or expert for display: identity numbers, seller
 * type and certification status as strings, names, logo, department, job title, hospital, work
 * unit, specialty text and fan count. It has no logic; every field is a nullable wrapper or String
 * passed through a plain getter and setter pair, and it serializes with version 1.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 医生/药师/专家
 */
public class DoctorDeptVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userNo;//IM 账号即用户编号
    /**
     * Kept beside userNo as a separate number; this class never derives one from the other.
     */
    private Long storeId;
    /**
     * Stored as a plain name string rather than a typed value, so any check against a seller type
     * has to compare text.
     */
    private String sellerType;//SellerType 名称
    /**
     * A plain string, so a certification check must compare the exact text, case included.
     */
    private String authStatus;//认证状态, Success 为已认证
    private String realName;
    private String name;
    private String logo;
    private String deptName;
    private String jobTitle;
    private String hospitalName;
    private String workCompany;
    private String memo;//擅长
    /**
     * Integer wrapper: null means the count was not supplied, which is different from zero fans.
     */
    private Integer fansTotal;

    public Long getUserNo() {
        return userNo;
    }

    public void setUserNo(Long userNo) {
        this.userNo = userNo;
    }

    public Long getStoreId() {
        return storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getWorkCompany() {
        return workCompany;
    }

    public void setWorkCompany(String workCompany) {
        this.workCompany = workCompany;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Integer getFansTotal() {
        return fansTotal;
    }

    public void setFansTotal(Integer fansTotal) {
        this.fansTotal = fansTotal;
    }
}
