/*
 * Serializable value object for one row of a prescription list: an id, the patient's name and
 * mobile, a diagnosis, a creation time, a seller name, an overdue flag and a picture URL. All
 * fields are plain references with matching getters and setters and no validation, so anything
 * unset reads as null.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import java.io.Serializable;
import java.util.Date;

/**
 * 处方列表项，overdue为1表示已过期
 */
public class PrescriptionListVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String mobile;
    private String diagnosis;
    /**
     * A mutable Date returned exactly as stored, so changing it through the getter changes this
     * item.
     */
    private Date createTime;
    private String sellerName;
    /**
     * An Integer flag, so it can also be null or hold numbers other than the one documented above,
     * and readers should handle those cases.
     */
    private Integer overdue;
    private String pictureUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public Integer getOverdue() {
        return overdue;
    }

    public void setOverdue(Integer overdue) {
        this.overdue = overdue;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
