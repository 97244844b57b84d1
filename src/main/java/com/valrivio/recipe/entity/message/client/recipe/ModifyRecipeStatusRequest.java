/*
 * Request message that pairs a recipe number with the RecipeStatus value to apply to it; both
 * fields start null.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.enums.RecipeStatus;
import com.valrivio.recipe.entity.message.client.RequestMessage;

public class ModifyRecipeStatusRequest extends RequestMessage {
	private String recipeNo;
	/**
	 * Holds the target status as given; nothing here checks which status changes are allowed.
	 */
	private RecipeStatus status;

	public String getRecipeNo() {
		return recipeNo;
	}

	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}

	public RecipeStatus getStatus() {
		return status;
	}

	public void setStatus(RecipeStatus status) {
		this.status = status;
	}

}
