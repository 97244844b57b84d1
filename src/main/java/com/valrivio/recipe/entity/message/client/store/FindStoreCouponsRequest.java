/*
 * Request message for listing a store's coupons page by page, combining a store id, an ObtainType
 * filter and a Page object that controls paging.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.ObtainType;
import com.valrivio.recipe.entity.message.client.RequestMessage;
import com.valrivio.recipe.entity.message.client.search.Page;

/**
 * <p>
 * 类描述：门店优惠券
 * </p>
 *
 */
public class FindStoreCouponsRequest extends RequestMessage {
  /**
   * 序列号
   */
  private static final long serialVersionUID = 7230588905397308708L;

  /**
   * 门店Id
   */
  private Long storeId;

  /**
   * 类型
   */
  private ObtainType obtainType = ObtainType.Buyer;

  /**
   * 分页
   */
  private Page page;

  public void setStoreId(Long storeId) {
    this.storeId = storeId;
  }

  public Long getStoreId() {
    return storeId;
  }

  /**
   * obtainType starts as ObtainType.Buyer, so a request that never calls this setter still carries
   * Buyer; passing null here clears that default.
   */
  public void setObtainType(ObtainType obtainType) {
    this.obtainType = obtainType;
  }

  public ObtainType getObtainType() {
    return obtainType;
  }

  /**
   * Page stays null until set.
   */
  public void setPage(Page page) {
    this.page = page;
  }

  public Page getPage() {
    return page;
  }

}
