/*
 * Tracks a withdrawal request from processing through awaiting review to success or failure, with
 * each state carrying a Chinese label.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 提现状态
 *
 * 
 */
public enum WithdrawStatus {
	//处理中，待复核，成功，失败。
	Processing("处理中"),WaitResponse("待复核"),Success("成功"),Fail("失败");

  private String memo;

  public String getMemo() {
    return memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  private WithdrawStatus(String memo) {
    this.memo = memo;
  }
}
