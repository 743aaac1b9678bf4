/*
 * Measures and empties three cache locations: the app's internal cache, its external cache when
 * storage is mounted, and the FileConstants.CACHE_DIR folder. Both public methods walk the same
 * list from cacheDirs, so adding a directory there changes both the reported size and what gets
 * cleared. Sizes are summed recursively over every file.
 */
package com.elrilio.library.utils.file;

import android.content.Context;
import android.os.Environment;

import com.elrilio.library.config.FileConstants;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小统计与清除：应用缓存目录、外部缓存目录和图片缓存目录
 */
public class DataCleanManager {

    /**
     * 缓存总大小，以 Mb 表示，如 " 0 Mb"、" 1.25 Mb"（界面显示为 "一共" + 结果）
     */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += getFolderSize(dir);
        }
        // Divides the byte count by 1048576 and keeps up to two decimals, so 1310720 bytes gives "
        // 1.25 Mb".
        return " " + new DecimalFormat("0.##").format(size / 1048576.0) + " Mb";
    }

    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            deleteContents(dir);
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        // The external entry is null when storage is not mounted, and both getFolderSize and
        // deleteContents accept null.
        return new File[]{context.getCacheDir(), external, new File(FileConstants.CACHE_DIR)};
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so its own length counts as a leaf.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    // 删除目录下的所有内容，保留目录本身
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before their own delete, because File.delete removes only empty
            // directories.
            deleteContents(child);
            child.delete();
        }
    }
}
