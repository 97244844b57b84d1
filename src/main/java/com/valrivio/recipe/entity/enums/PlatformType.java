/*
 * Separates the platform operator from a tenant merchant and lets callers turn a lowercase name
 * back into the constant.
 */
package com.valrivio.recipe.entity.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台类型
 *
 *
 */
public enum PlatformType {
    // 平台
    Platform("平台"),
    // 商户
    Tenant("商户");

    /**
     * Filled once in the static block, keyed by name().toLowerCase(). So parse("tenant") returns
     * Tenant, while parse("Tenant") or any unknown name returns null.
     */
    private static Map<String, PlatformType> cache = new HashMap<>();
    static {
        PlatformType[] all = PlatformType.values();
        for (PlatformType item : all) {
            cache.put(item.name().toLowerCase(), item);
        }
    }

    public static PlatformType parse(String name) {
        return cache.get(name);
    }

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    private PlatformType(String memo) {
        this.memo = memo;
    }
}
