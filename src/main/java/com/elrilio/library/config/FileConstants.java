/*
 * Absolute paths of the app's folders, all nested under one root on external storage.
 */
package com.elrilio.library.config;

import android.os.Environment;

/**
 * 应用在外部存储上的文件夹（绝对路径）
 */
public class FileConstants {
    /**
     * Evaluated once when the class loads, so later storage changes are not picked up.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LeQu";
    public static final String IMAGE_DIR = APP_DIR + "/image";
    public static final String CACHE_DIR = APP_DIR + "/cache";
    public static final String DB_DIR = APP_DIR + "/db";
    public static final String LOG_DIR = APP_DIR + "/log";
    public static final String MUSIC_DIR = APP_DIR + "/music";
    public static final String VIDEO_DIR = APP_DIR + "/video";
    public static final String APK_DIR = APP_DIR + "/apk";
}
