/*
 * A Serializable holder for one image path, so lists of these can travel in Intent extras.
 */
package com.renmedex.image.model;

import java.io.Serializable;

/**
 * 一张图片（本地路径或网址）
 */
public class LocalMedia implements Serializable {

    private String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
