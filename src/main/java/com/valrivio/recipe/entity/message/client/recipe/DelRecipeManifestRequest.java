/*
 * Request message that adds one field to RequestMessage: the recipe number naming the prescription
 * record the call acts on.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.RequestMessage;

/**
 * 描述 删除处方信息（公用接口） <br>
 */
public class DelRecipeManifestRequest extends RequestMessage {
	private String recipeNo;

	public String getRecipeNo() {
		return recipeNo;
	}

	public void setRecipeNo(String recipeNo) {
		this.recipeNo = recipeNo;
	}
	
	
}
