/*
 * Request message to follow or unfollow a store: storeId names the store, and the AttentionType
 * value selects which of the two actions to take. Both start null.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.enums.AttentionType;
import com.valrivio.recipe.entity.message.client.RequestMessage;

/** 
* <p>描述: 关注/取消关注 </p> 
*/
public class AttentionRequest extends RequestMessage{

  /**
   * Serial version is fixed at 1; changing it breaks Java deserialization of instances already
   * serialized with this value.
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * 门店Id
   */
  private Long storeId;
  
  /**
   * 关注类型
   */
  private AttentionType attentionType;

  public void setStoreId(Long storeId) {
    this.storeId = storeId;
  }

  public Long getStoreId() {
    return storeId;
  }

  public void setAttentionType(AttentionType attentionType) {
    this.attentionType = attentionType;
  }

  public AttentionType getAttentionType() {
    return attentionType;
  }
  
}
