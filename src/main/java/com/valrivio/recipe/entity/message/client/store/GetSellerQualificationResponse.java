/*
 * Response message that carries a seller's qualification profile. It covers name, gender, ID
 * number, hospital, department and title, practice and qualification certificate numbers, employer
 * details and the auth status. Photos are held as Strings, not image data, and the seller type is
 * an enum. Every field is a flat value with its own getter and setter and no rule that links
 * fields, so which fields are filled depends entirely on the code that builds the response. Enum
 * and boxed fields can be null, meaning no value was given.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.GenderType;
import com.valrivio.recipe.entity.enums.SellerAuthStatus;
import com.valrivio.recipe.entity.enums.SellerType;
import com.valrivio.recipe.entity.message.client.ResponseMessage;

public class GetSellerQualificationResponse extends ResponseMessage{

  /**
   * Serial version is a fixed literal; changing it breaks Java deserialization of instances
   * serialized with the current value.
   */
  private static final long serialVersionUID = -34108743L;
  /**
   * 真实姓名
   */
  private String realName;
  /**
   * 性别
   */
  private GenderType gender;
  /**
   * 医院名称
   */
  private String hospitalName;
  /**
   * 科室名称
   */
  private String deptName;
  /**
   * 职称
   */
  private String jobTitle;
  /**
   * 科室电话
   */
  private String deptTelNo;
  /**
   * 执业证书编号
   */
  private String practingCertNo;

  /**
   * 执业证书图片
   */
  private String practingCertPhoto;
  /**
   * 资格证书编号
   */
  private String qualCertNo;
  /**
   * 身份证号码
   */
  private String idCardNo;
  /**
   * 工作单位
   */
  private String workCompany;
  /**
   * 职位
   */
  private String position;
  /**
   * 单位电话
   */
  private String companyTelNo;
  /**
   * 工作证照片
   */
  private String workCardPhoto;
  /**
   * 认证状态
   */
  private SellerAuthStatus authStatus;
  /**
   * 卖家类型
   */
  private SellerType sellerType;
  /**
   * Long user number with no field comment; it stays null until set.
   */
  private Long userNo;
  
  public String getRealName() {
    return realName;
  }
  public void setRealName(String realName) {
    this.realName = realName;
  }
  public GenderType getGender() {
    return gender;
  }
  public void setGender(GenderType gender) {
    this.gender = gender;
  }
  public String getHospitalName() {
    return hospitalName;
  }
  public void setHospitalName(String hospitalName) {
    this.hospitalName = hospitalName;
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
  public String getDeptTelNo() {
    return deptTelNo;
  }
  public void setDeptTelNo(String deptTelNo) {
    this.deptTelNo = deptTelNo;
  }
 
  /**
   * The certificate photo accessors come before the certificate number accessors, unlike the field
   * order; bean tools match accessors by name, so the order has no effect.
   */
  public String getPractingCertPhoto() {
    return practingCertPhoto;
  }
  public void setPractingCertPhoto(String practingCertPhoto) {
    this.practingCertPhoto = practingCertPhoto;
  }
  public String getPractingCertNo() {
    return practingCertNo;
  }
  public void setPractingCertNo(String practingCertNo) {
    this.practingCertNo = practingCertNo;
  }
  public String getQualCertNo() {
    return qualCertNo;
  }
  public void setQualCertNo(String qualCertNo) {
    this.qualCertNo = qualCertNo;
  }
  public String getIdCardNo() {
    return idCardNo;
  }
  public void setIdCardNo(String idCardNo) {
    this.idCardNo = idCardNo;
  }
  public String getWorkCompany() {
    return workCompany;
  }
  public void setWorkCompany(String workCompany) {
    this.workCompany = workCompany;
  }
  public String getPosition() {
    return position;
  }
  public void setPosition(String position) {
    this.position = position;
  }
  public String getCompanyTelNo() {
    return companyTelNo;
  }
  public void setCompanyTelNo(String companyTelNo) {
    this.companyTelNo = companyTelNo;
  }
  public String getWorkCardPhoto() {
    return workCardPhoto;
  }
  public void setWorkCardPhoto(String workCardPhoto) {
    this.workCardPhoto = workCardPhoto;
  }
  /**
   * Auth status and seller type are enums, so each one holds a single fixed constant or null.
   */
  public SellerAuthStatus getAuthStatus() {
    return authStatus;
  }
  public void setAuthStatus(SellerAuthStatus authStatus) {
    this.authStatus = authStatus;
  }
  public SellerType getSellerType() {
    return sellerType;
  }
  public void setSellerType(SellerType sellerType) {
    this.sellerType = sellerType;
  }
  /**
   * Returns the boxed user number, which callers must null-check before unboxing to a long.
   */
  public Long getUserNo() {
    return userNo;
  }
  public void setUserNo(Long userNo) {
    this.userNo = userNo;
  }

}
