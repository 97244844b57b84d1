/*
 * Two constants carrying a boolean; isValue() reads it and valueOf(boolean) maps true to TRUE and
 * false to FALSE.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 是否
 */
public enum Bool {
    TRUE(true), FALSE(false);

    private boolean value;

    private Bool(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    public static Bool valueOf(boolean value) {
        return value ? TRUE : FALSE;
    }
}
