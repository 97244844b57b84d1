/*
 * Serializable value object for one prescription case: the patient's name, sex, birth date,
 * marriage status, mobile, address, and an allergy flag with a free-text memo. Every field has a
 * plain getter and setter with no checks, so codes, dates and phone numbers are stored exactly as
 * given.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import java.io.Serializable;

/**
 * 处方病例，sex 1男 2女，drug 1有过敏 0无
 */
public class PrescriptionCaseVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * An Integer code rather than an enum, so values other than those documented above can still
     * be set, and null means the value was not given.
     */
    private Integer sex;
    /**
     * A String rather than a Date, so its format is whatever the sender used.
     */
    private String birthDate;
    private String marriage;
    private String mobile;
    private String address;
    /**
     * Set independently of drugMemo, and nothing here links the memo to this flag's value.
     */
    private Integer drug;
    private String drugMemo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getDrug() {
        return drug;
    }

    public void setDrug(Integer drug) {
        this.drug = drug;
    }

    public String getDrugMemo() {
        return drugMemo;
    }

    public void setDrugMemo(String drugMemo) {
        this.drugMemo = drugMemo;
    }
}
