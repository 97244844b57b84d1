/*
 * Serializable holder for combo data used when placing an order: per-store purchase entries, gift
 * entries, a promotion total and a store id. The accessors store and return the same list
 * instances without copying, so changing a list obtained from a getter also changes this object.
 */
package com.valrivio.recipe.entity.message.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品套餐信息应用于订单
 * 
 * @ClassName: ProductComboForOrderVo
 */
public class ProductComboForOrderVo implements Serializable {

	private static final long serialVersionUID = -4704803313603450980L;

    /**
     * 要购买的分店
     */
	private List<ProductCoForOrderStoresDisVo> orderStoresDis;

	
    /**
     * 要赠送的商品以及每个门店该赠送商品的数量
     */
	private List<ProductCoForOrderGivingVo> orderGiving;
	
	/**
	 * Has no Javadoc, and nothing in this class relates it to the sizes or quantities of the two
	 * lists.
	 */
	private Integer promotionTotal;
    /**
     *门店id
     */
	private Long storeId;
	
	
	public List<ProductCoForOrderStoresDisVo> getOrderStoresDis() {
		return orderStoresDis;
	}
	public void setOrderStoresDis(List<ProductCoForOrderStoresDisVo> orderStoresDis) {
		this.orderStoresDis = orderStoresDis;
	}
	public List<ProductCoForOrderGivingVo> getOrderGiving() {
		return orderGiving;
	}
	public void setOrderGiving(List<ProductCoForOrderGivingVo> orderGiving) {
		this.orderGiving = orderGiving;
	}
	public Long getStoreId() {
		return storeId;
	}
	public void setStoreId(Long storeId) {
		this.storeId = storeId;
	}
	public Integer getPromotionTotal() {
		return promotionTotal;
	}
	public void setPromotionTotal(Integer promotionTotal) {
		this.promotionTotal = promotionTotal;
	}

}
