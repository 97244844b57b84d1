/*
 * Declares only the serialization version and carries no data fields.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;

/**
 * 商品权益
 */
public class EquityProductVo implements Serializable {

    private static final long serialVersionUID = 1L;
}
