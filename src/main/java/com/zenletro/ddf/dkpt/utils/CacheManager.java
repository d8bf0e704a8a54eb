/*
 * Measures and empties the app's internal cache directory and, when storage provides one, the
 * external cache directory. Sizes are summed recursively over every file and turned into a
 * one-decimal B, KB, MB or GB string. Clearing deletes everything inside each directory but keeps
 * the directories themselves.
 */
package com.zenletro.ddf.dkpt.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches: the internal cache dir and the external one.
 */
public class CacheManager {

    /*缓存大小，如 "12.3KB"*/
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getFolderSize(externalCacheDir);
        }
        return getFormatSize(size);
    }

    /*清除缓存目录里的内容*/
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            deleteContents(externalCacheDir);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            // Subfolders are emptied first because File.delete fails on a non-empty directory; any
            // failed deletion is silently ignored.
            file.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing path counts as zero, and a directory whose listFiles returns null, such as an
        // unreadable one, also adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * Steps by 1024, e.g. 500 bytes prints "500B", 12600 bytes is 12.3046875 KB and prints
     * "12.3KB", and 1048576 bytes prints "1.0MB".
     */
    private static String getFormatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024.0;
        if (mb < 1) {
            return round(kb) + "KB";
        }
        double gb = mb / 1024.0;
        if (gb < 1) {
            return round(mb) + "MB";
        }
        return round(gb) + "GB";
    }

    private static String round(double value) {
        // HALF_UP works on the exact binary value of the double, so 0.15, stored just below
        // itself, rounds to 0.1.
        return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
