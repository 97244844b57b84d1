/*
 * Response message that returns RecipeManifestVo entries to the client, adding that list to the
 * fields inherited from ResponseMessage.
 */
package com.valrivio.recipe.entity.message.client.recipe;

import com.valrivio.recipe.entity.message.client.ResponseMessage;
import com.valrivio.recipe.entity.message.vo.RecipeManifestVo;

import java.util.List;

public class GetRecipeManifestResponse extends ResponseMessage {

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 3227962801889873817L;
	/**
	 * Stays null until set; the setter keeps the caller's list itself rather than a copy, so later
	 * edits to that list show through the getter.
	 */
	private List<RecipeManifestVo> recipeManifList;

	public List<RecipeManifestVo> getRecipeManifList() {
		return recipeManifList;
	}

	public void setRecipeManifList(List<RecipeManifestVo> recipeManifList) {
		this.recipeManifList = recipeManifList;
	}

}
