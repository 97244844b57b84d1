/*
 * Measures and clears the internal and external cache directories. Sizes are summed recursively
 * over all files and formatted with a B, KB, MB or GB unit. Clearing deletes everything inside
 * each directory but keeps the directories themselves, and reports any failure as an IOException.
 */
package com.ralrelia.common.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 应用缓存目录（内部与外部 cache）的大小与清理
 */
public class CacheUtils {

    public static String getCacheSize(Context context) {
        // getExternalCacheDir may return null, and getFolderSize counts null as zero.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) throws IOException {
        // The non-short-circuit | makes sure both directories are cleared even when the first one
        // fails.
        if (!deleteContents(context.getCacheDir()) | !deleteContents(context.getExternalCacheDir())) {
            throw new IOException("cache not cleared completely");
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的全部内容，全部删除成功时返回 true
     */
    private static boolean deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return true;
        }
        boolean deleted = true;
        for (File child : children) {
            if (child.isDirectory()) {
                // A child directory is emptied before it is deleted, since File.delete fails on a
                // non-empty directory. Any failure turns the result false, but deletion carries
                // on.
                deleted &= deleteContents(child);
            }
            deleted &= child.delete();
        }
        return deleted;
    }

    private static String formatSize(long size) {
        // Picks the largest unit whose value is at least 1. For example, 1536 bytes prints 1.50KB
        // and 500 bytes prints 500B. Locale.US keeps the decimal separator a dot.
        double kb = size / 1024.0;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", gb);
    }
}
