/*
 * Null-tolerant string helpers, plus a test for Chinese characters that also drives a width count
 * in which those characters count double. Both per-character checks use the same Unicode block
 * test.
 */
package com.ralrelia.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 转为 ""
     */
    public static String noNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * null 转为 0
     */
    public static int noNull(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * 是否含有中文字符（汉字或中文标点）
     */
    public static boolean isChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (isChinese(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字符数：中文字符算 2 个，其余算 1 个
     */
    public static int getCharacterNum(String str) {
        if (str == null) {
            return 0;
        }
        int num = 0;
        for (int i = 0; i < str.length(); i++) {
            // "ab中" gives 1 + 1 + 2 = 4. Characters outside the Basic Multilingual Plane are two
            // chars here, and each is counted as 1.
            num += isChinese(str.charAt(i)) ? 2 : 1;
        }
        return num;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Matching is by whole Unicode block, so full-width Latin letters and half-width katakana
        // count as Chinese too.
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
