/*
 * Reads a whole asset file into a String.
 */
package com.ralrelia.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 读取 assets 中的文件为字符串（UTF-8）
     */
    public static String getStringFromAssert(Context context, String fileName) throws IOException {
        InputStream in = context.getAssets().open(fileName);
        try {
            // Bytes are collected first and decoded once at the end, so UTF-8 characters split
            // across two 8 KB reads still decode correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading throws.
            in.close();
        }
    }
}
