/*
 * Three seller kinds: doctor, pharmacist or expert; constants only.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 商户类型
 */
public enum SellerType {
    Doctor, Pharmacist, Expert
}
