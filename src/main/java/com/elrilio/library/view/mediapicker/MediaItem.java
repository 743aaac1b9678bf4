/*
 * Holds the Uri of one image returned by the picker.
 */
package com.elrilio.library.view.mediapicker;

import android.net.Uri;

/**
 * 选中的一张图片
 */
public class MediaItem {

    private Uri uriOrigin;

    public MediaItem(Uri uriOrigin) {
        this.uriOrigin = uriOrigin;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }
}
