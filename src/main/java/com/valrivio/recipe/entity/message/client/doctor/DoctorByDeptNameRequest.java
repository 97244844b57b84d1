/*
 * Request for the doctors in one department, chosen by department name, together with a page
 * number.
 */
package com.valrivio.recipe.entity.message.client.doctor;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 科室下医生列表请求
 */
public class DoctorByDeptNameRequest extends RequestMessage {

    private static final long serialVersionUID = 1L;

    private String deptName;
    /**
     * A boxed Integer that stays null when unset, so unboxing it to int without a check throws
     * NullPointerException.
     */
    private Integer pageIndex;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }
}
