/*
 * Bank card kinds; only the single constant Deposit is defined.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 银行卡类型
 */
public enum BankCardType {
    Deposit
}
