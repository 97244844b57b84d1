/*
 * Response message for one prescription tab: the selling pharmacy and store, the recipe's name,
 * status and order time, and its cart items as ShoppingCartVo entries. Every field is set one by
 * one through its own setter, and nothing is derived from the others. The selected flag is
 * list-page state rather than recipe data.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.ShoppingCartVo;

import java.util.Date;
import java.util.List;

/**
 * 描述：处方标签页数据 <br>
 */
public class RecipeProductListResponse extends ResponseMessage {
	/**
	 * 序列号
	 */
	private static final long serialVersionUID = -8942775558147507537L;
	/**
	 * 药店编号
	 */
	private Long sellerNo;
	/**
	 * 药店门店编号
	 */
	private Long sellerStoreId;
	/**
	 * 药店门店名称
	 */
	private String storeName;
	/**
	 * 处方名称
	 */
	private String recipeName;
	/**
	 * 处方状态
	 */
	private RecipeStatus recipeStatus;
	/**
	 * 购物车列表
	 */
	private List<ShoppingCartVo> storeProList;
	/**
	 * 处方下单时间
	 */
	private Date createTime;

	/**
	 * 是否选中(列表页用)
	 */
	private boolean isSelected;

	/**
	 * Seller number and store id are separate boxed Longs, so a response can name both the
	 * pharmacy and one of its stores, and either one may be null.
	 */
	public Long getSellerNo() {
		return sellerNo;
	}

	public void setSellerNo(Long sellerNo) {
		this.sellerNo = sellerNo;
	}

	public Long getSellerStoreId() {
		return sellerStoreId;
	}

	public void setSellerStoreId(Long sellerStoreId) {
		this.sellerStoreId = sellerStoreId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getRecipeName() {
		return recipeName;
	}

	public void setRecipeName(String recipeName) {
		this.recipeName = recipeName;
	}

	/**
	 * Uses the same RecipeStatus enum that ModifyRecipeStatusRequest sets, so both messages share
	 * the same status values.
	 */
	public RecipeStatus getRecipeStatus() {
		return recipeStatus;
	}

	public void setRecipeStatus(RecipeStatus recipeStatus) {
		this.recipeStatus = recipeStatus;
	}

	public List<ShoppingCartVo> getStoreProList() {
		return storeProList;
	}

	/**
	 * Stores the caller's list without copying it.
	 */
	public void setStoreProList(List<ShoppingCartVo> storeProList) {
		this.storeProList = storeProList;
	}

	/**
	 * Returns the Date object itself, so a caller that mutates it also changes this response's
	 * order time.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns false unless setIsSelected was called with true, because a boolean field defaults to
	 * false.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
