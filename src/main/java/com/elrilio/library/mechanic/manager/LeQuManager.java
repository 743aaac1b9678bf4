/*
 * Prepares the app's folders on external storage at startup. init only delegates to createAppDir,
 * which first checks that storage is mounted and writable, then creates each missing directory
 * named in FileConstants and logs whether it now exists. Both methods are static and keep no
 * state, so they can be called again without harm to folders that already exist.
 */
package com.elrilio.library.mechanic.manager;

import android.content.Context;
import android.os.Environment;

import com.elrilio.library.config.FileConstants;
import com.elrilio.library.utils.file.FileUtils;
import com.orhanobut.logger.Logger;

public class LeQuManager {

    private static final String TAG = LeQuManager.class.getSimpleName();

    /**
     * 对必要的设备进行初始化操作
     */
    public static void init(Context ctx) {

        // 创建软件文件夹
        LeQuManager.createAppDir(ctx);
    }


    /**
     * 创建应用文件夹
     */
    public static void createAppDir(Context context) {
        // 只有当SDCARD存在且可写时，才进行目录的创建
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                Environment.getExternalStorageDirectory().canWrite()) {

            // Each directory is checked before it is created, so a repeat call creates and logs
            // nothing. When storage is unmounted or read-only, the whole method returns without
            // touching any path.
            if (!FileUtils.isExists(FileConstants.APP_DIR)) {
                FileUtils.createDir(FileConstants.APP_DIR);
                // The flag is read again after createDir, so false here means the directory could
                // not be made.
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.APP_DIR));
            }
            if (!FileUtils.isExists(FileConstants.IMAGE_DIR)) {
                FileUtils.createDir(FileConstants.IMAGE_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.IMAGE_DIR));
            }
            if (!FileUtils.isExists(FileConstants.CACHE_DIR)) {
                FileUtils.createDir(FileConstants.CACHE_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.CACHE_DIR));
            }
            if (!FileUtils.isExists(FileConstants.DB_DIR)) {
                FileUtils.createDir(FileConstants.DB_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.DB_DIR));
            }
            if (!FileUtils.isExists(FileConstants.LOG_DIR)) {
                FileUtils.createDir(FileConstants.LOG_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.LOG_DIR));
            }
            if (!FileUtils.isExists(FileConstants.MUSIC_DIR)) {
                FileUtils.createDir(FileConstants.MUSIC_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.MUSIC_DIR));
            }
            if (!FileUtils.isExists(FileConstants.VIDEO_DIR)) {
                FileUtils.createDir(FileConstants.VIDEO_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.VIDEO_DIR));
            }
            // APK_DIR is handled last. The list of directories is fixed in this method, so a new
            // FileConstants folder needs its own block.
            if (!FileUtils.isExists(FileConstants.APK_DIR)) {
                FileUtils.createDir(FileConstants.APK_DIR);
                Logger.i(TAG, FileConstants.APP_DIR + ":" + FileUtils.isExists(FileConstants.APK_DIR));
            }

        }
    }
}
