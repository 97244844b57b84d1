package com.valrivio.recipe.logic.timchat.entity;

/**
 * 图文消息中的处方清单
 */
public class TimRecipeVo {
    private String recipeBuyNo;
    private String recipeName;

    public String getRecipeBuyNo() {
        return recipeBuyNo;
    }

    public String getRecipeName() {
        return recipeName;
    }
}
