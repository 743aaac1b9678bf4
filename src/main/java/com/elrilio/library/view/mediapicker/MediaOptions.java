/*
 * An options object with no fields; createDefault returns a new instance.
 */
package com.elrilio.library.view.mediapicker;

/**
 * 选图选项：默认单选一张图片
 */
public class MediaOptions {

    public static MediaOptions createDefault() {
        return new MediaOptions();
    }
}
