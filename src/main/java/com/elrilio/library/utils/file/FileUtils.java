/*
 * Thin java.io.File helpers; createDir returns false if the directory already exists.
 */
package com.elrilio.library.utils.file;

import java.io.File;

public class FileUtils {

    public static boolean isExists(String path) {
        return new File(path).exists();
    }

    // 创建目录（含上级目录）
    public static boolean createDir(String path) {
        return new File(path).mkdirs();
    }
}
