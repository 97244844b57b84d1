/*
 * Binds a bank card. It gathers the card itself (bankName, bankCardNo, bankCode, bankCardType) and
 * the holder's identity (realName, certificateType, certificateNo). It also takes contact and
 * region details (mobile, province, city) and a validateCode. Each field is a plain holder with no
 * format, length or checksum check, so values arrive exactly as the client set them.
 */
package com.valrivio.recipe.entity.message.client.withdraw;

import com.valrivio.recipe.entity.enums.BankCardType;
import com.valrivio.recipe.entity.enums.CertificateType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 绑定银行卡请求
 */
public class BindBankCardRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String bankName;
    /**
     * Held as a String: an int tops out at 10 digits (2147483647), and any numeric type would drop
     * leading zeros, while text keeps every digit as entered.
     */
    private String bankCardNo;
    private String bankCode;
    private BankCardType bankCardType;
    private String realName;
    private String mobile;
    private String province;
    private String city;
    /**
     * certificateType says how certificateNo is to be read; the two are set separately, so
     * changing one does not update the other.
     */
    private CertificateType certificateType;
    private String certificateNo;
    /**
     * Verification code kept as text; nothing in this class ties it to the mobile number above.
     */
    private String validateCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public BankCardType getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(BankCardType bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public CertificateType getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(CertificateType certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
