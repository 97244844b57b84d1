/*
 * Two genders, each carrying a display label in Chinese read through getMemo().
 */
package com.valrivio.recipe.entity.enums;

/**
 * 性别
 */
public enum GenderType {
    Male("男"), Female("女");

    private String memo;

    public String getMemo() {
        return memo;
    }

    private GenderType(String memo) {
        this.memo = memo;
    }
}
