/*
 * Configures the global Universal-Image-Loader instance to use an unlimited disk cache in the
 * given folder, falling back to the app's own cache folder.
 */
package com.elrilio.library.config;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 图片加载缓存配置（Universal-Image-Loader）
 */
public class AsynCacheConfig {

    private static AsynCacheConfig instance;

    public static AsynCacheConfig getInstance() {
        if (instance == null) {
            instance = new AsynCacheConfig();
        }
        return instance;
    }

    public void init(Context context, String cacheDir) {
        File dir = new File(cacheDir);
        // 外部存储不可用时退回到应用自己的缓存目录
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        // UnlimitedDiskCache never evicts by size, so the folder grows with every new image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(dir))
                .build();
        // Must run before any AutoImageLoader.loadImage call; the library throws if displayImage
        // is used before init.
        ImageLoader.getInstance().init(config);
    }
}
