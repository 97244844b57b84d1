/*
 * Holds one department entry of a doctor catalog: its numeric id, a display name and a picture
 * string, read and written through plain getters and setters.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 医生科室
 */
public class DoctorDeptCatalog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Integer rather than int, so an unset id stays null instead of reading as zero.
     */
    private Integer deptId;
    private String name;
    private String picture;

    public Integer getDeptId() {
        return deptId;
    }

    public void setDeptId(Integer deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
