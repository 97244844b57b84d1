/*
 * Serializable product comment that holds the comment text, three separate Integer scores and the
 * product and user it concerns. The creation date is kept as a String, so this class does no date
 * parsing or formatting.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 评论
 *
 */
public class CommentVo implements Serializable {

    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize
     * into this class.
     */
    private static final long serialVersionUID = 1L;
    /**商品评论内容**/
    private String comment;
    /**商品评分**/
    private Integer productScore;
    /**物流评分**/
    private Integer logisticsScore;
    /**服务评分**/
    private Integer serviceScore;
    /**商品code**/
    private String productCode;
    /**用户手机号**/
    private String userPhone;
    /**创建时间**/
    private String createDate;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getProductScore() {
        return productScore;
    }

    /**
     * There is no range check here, so any Integer, including null or a negative value, is stored
     * as given. The same holds for the other two scores.
     */
    public void setProductScore(Integer productScore) {
        this.productScore = productScore;
    }

    public Integer getLogisticsScore() {
        return logisticsScore;
    }

    public void setLogisticsScore(Integer logisticsScore) {
        this.logisticsScore = logisticsScore;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Takes the date as text in whatever format the caller chose; nothing in this class validates
     * it.
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Integer getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(Integer serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
