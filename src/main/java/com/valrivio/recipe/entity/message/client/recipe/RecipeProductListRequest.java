/*
 * Request message that carries only the recipe number whose product list is being asked for.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 描述：处方商品列表 <br>
 */
public class RecipeProductListRequest extends RequestMessage {
	private String recipeNo;

	public String getRecipeNo() {
		return recipeNo;
	}

	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}

}
