/*
 * Callbacks to delete or modify a CartRecipeVo item in a cart.
 */
package com.valrivio.recipe.listener;

import com.valrivio.recipe.entity.message.vo.CartRecipeVo;

public interface OnHandlerRecipeListener {

    void delRecipe(CartRecipeVo recipe);

    void modifyRecipe(CartRecipeVo recipe);
}
