/*
 * Lists client platforms and tells native apps apart.
 */
package com.valrivio.recipe.entity.enums;

/**
 * 客户端类型
 *
 */
public enum  ClientType {
    Android,
    IOS,
    Web,
    Wap;

    /**
     * True only for Android and IOS; Web, Wap and null return false.
     */
    public static boolean isClient(ClientType clientType) {
        return clientType == ClientType.Android || clientType == ClientType.IOS;
    }

}
