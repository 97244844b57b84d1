/*
 * Response message that returns one store's details as a StoreVo, together with a flag telling
 * whether the store is followed.
 */
package com.valrivio.recipe.entity.message.client.store;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.StoreVo;

/** 
* <p>描述: 门店详情信息响应 </p> 
*/
public class StoreInfoResponse extends ResponseMessage{
  private static final long serialVersionUID = 1L;

  /**
   * 门店信息
   */
  private StoreVo storeVo;
  
  /**
   * 是否关注
   */
  private boolean attentionFlag;

  public StoreVo getStoreVo() {
    return storeVo;
  }

  public void setStoreVo(StoreVo storeVo) {
    this.storeVo = storeVo;
  }

  public void setAttentionFlag(boolean attentionFlag) {
    this.attentionFlag = attentionFlag;
  }

  /**
   * attentionFlag is a primitive boolean, so it reads false until set to true and can never be
   * null.
   */
  public boolean isAttentionFlag() {
    return attentionFlag;
  }
  
}
