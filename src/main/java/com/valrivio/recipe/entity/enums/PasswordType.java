/*
 * Two password kinds, Login and Cash; constants only, no behaviour.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 密码类型
 */
public enum PasswordType {
    Login, Cash
}
