/*
 * Sums file sizes under the internal and external cache directories recursively into a readable
 * size string, and deletes everything inside both directories while keeping the directories
 * themselves.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用缓存（内部和外部缓存目录）的大小和清理
 */
public class CacheUtils {
    public static String getCacheSize(Context context) {
        // getExternalCacheDir may return null, which size counts as 0 bytes.
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB; e.g. 1,572,864 bytes
        // become 1536, then 1.5, printed as 1.5MB because the 0.## pattern drops trailing zeros.
        for (; size >= 1024 && unit < units.length - 1; unit++) {
            size /= 1024;
        }
        return new DecimalFormat("0.##").format(size) + units[unit];
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // listFiles returns null for a plain file or a directory it cannot list, so that case
        // counts the file's own length.
        File[] children = file == null ? null : file.listFiles();
        if (children == null) {
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Each child is emptied before delete is called on it, because File.delete fails on a
            // non-empty directory.
            delete(child);
            child.delete();
        }
    }
}
