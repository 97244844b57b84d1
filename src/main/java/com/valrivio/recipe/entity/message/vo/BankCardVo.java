/*
 * Serializable bank card value object that declares only its fixed serialization version.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 银行卡
 */
public class BankCardVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
