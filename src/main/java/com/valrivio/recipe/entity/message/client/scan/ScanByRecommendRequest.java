/*
 * Request message for the recommendation-code scan. It carries the three values the scan supplies:
 * the recipe number and product code as Strings, and the seller number as a Long. All three start
 * null and are stored as given.
 */
package com.valrivio.recipe.entity.message.client.scan;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 扫描推荐码加购物车
 */
public class ScanByRecommendRequest extends RequestMessage {

  /**
   * 序列化ID
   */
  private static final long serialVersionUID = 8748030040865355099L;

  /**
   * 处方编码
   */
  private String recipeNo;

  /**
   * 卖家编号
   */
  private Long sellerNo;

  /**
   * 商品编码
   */
  private String productCode;

  public void setRecipeNo(String recipeNo) {
    this.recipeNo = recipeNo;
  }

  public String getRecipeNo() {
    return recipeNo;
  }

  /**
   * The seller number is a boxed Long, so null stands for not supplied rather than zero.
   */
  public void setSellerNo(Long sellerNo) {
    this.sellerNo = sellerNo;
  }

  public Long getSellerNo() {
    return sellerNo;
  }

  public String getProductCode() {
    return productCode;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

}
