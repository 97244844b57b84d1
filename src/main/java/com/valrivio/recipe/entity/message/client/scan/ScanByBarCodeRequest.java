/*
 * Request message that carries the scanned bar code string; the value is passed on as given, with
 * no format check or trimming.
 */
package com.valrivio.recipe.entity.message.client.scan;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 扫码 条形码扫描
 */
public class ScanByBarCodeRequest extends RequestMessage {

  /**
   * 序列化ID
   */
  private static final long serialVersionUID = -7801629176378451768L;

  /**
   * 条形码
   */
  private String barCode;
  
  public void setBarCode(String barCode) {
    this.barCode = barCode;
  }

  public String getBarCode() {
    return barCode;
  }

}
