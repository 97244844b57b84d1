/*
 * Two prescription states, each with a display label read through getMemo().
 */
package com.valrivio.recipe.entity.enums;

/**
 * 处方状态
 */
public enum RecipeStatus {
    Create("新建"), Unused("未使用");

    private String memo;

    public String getMemo() {
        return memo;
    }

    private RecipeStatus(String memo) {
        this.memo = memo;
    }
}
