/*
 * Thin singleton over the global Universal-Image-Loader; it shows images through the library's
 * shared instance.
 */
package com.elrilio.library.mechanic.task;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载，交给 Universal-Image-Loader
 */
public class AutoImageLoader {
    private static AutoImageLoader instance;

    private AutoImageLoader() {
    }

    public static synchronized AutoImageLoader getInstance() {
        if (instance == null) {
            instance = new AutoImageLoader();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView, DisplayImageOptions options, Context context) {
        // The global ImageLoader must have been configured first, as AsynCacheConfig.init does;
        // otherwise the library throws.
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
