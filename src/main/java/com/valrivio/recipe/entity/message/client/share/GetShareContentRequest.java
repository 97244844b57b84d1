/*
 * Request message for fetching share content. It carries a ShareType plus the recipe number,
 * product code and store id that the content may refer to. All four fields start null, and nothing
 * here checks which of them a given share type needs, so the caller fills in the ones that apply.
 */
package com.valrivio.recipe.entity.message.client.share;

import com.valrivio.recipe.entity.enums.ShareType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 获取分享内容
 *
 */
public class GetShareContentRequest extends RequestMessage {

  private static final long serialVersionUID = 684678327403113832L;

  /**
   * 处方编号
   */
  private String recipeNo;

  /**
   * 商品编号
   */
  private String productCode;

  /**
   * 分享类型
   */
  private ShareType shareType;

  /**
   * 门店Id
   */
  private Long storeId;

  public String getRecipeNo() {
    return recipeNo;
  }
  public void setRecipeNo(String recipeNo) {
    this.recipeNo = recipeNo;
  }
  public String getProductCode() {
    return productCode;
  }
  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }
  public ShareType getShareType() {
    return shareType;
  }
  public void setShareType(ShareType shareType) {
    this.shareType = shareType;
  }
  /**
   * Store id is a boxed Long, so null means no store was given.
   */
  public Long getStoreId() {
    return storeId;
  }
  public void setStoreId(Long storeId) {
    this.storeId = storeId;
  }

 

}
