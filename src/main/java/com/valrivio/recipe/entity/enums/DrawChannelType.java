/*
 * Withdrawal channels, Alipay or UnionPay; constants only, no behaviour.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 提现渠道
 */
public enum DrawChannelType {
    Alipay, UnionPay
}
