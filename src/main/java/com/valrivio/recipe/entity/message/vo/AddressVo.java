/*
 * Serializable address with an id and four text parts, running from province down to the street
 * detail, plus fullAddress to join them into one display string.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 地址
 */
public class AddressVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long addressId;
    private String addressProvince;
    private String addressCity;
    private String addressArea;
    private String addressDetail;

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressArea() {
        return addressArea;
    }

    public void setAddressArea(String addressArea) {
        this.addressArea = addressArea;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * 省市区和详细地址连成一串, 空的部分略过
     */
    public String fullAddress() {
        // Parts join in a fixed order with no separator: province "P", city null, area "A", detail
        // "D" gives "PAD". Empty strings add nothing, and if all parts are null the result is "".
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{addressProvince, addressCity, addressArea, addressDetail}) {
            // Only null is skipped; a blank part such as " " is still appended as is.
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
