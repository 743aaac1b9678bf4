/*
 * Serializable bean for one gallery image, pairing a boxed id, which is null until set, with the
 * image's path.
 */
package com.elrilio.lequ2.s2c.bean.output.imagelib;

import java.io.Serializable;

/**
 * 图库图片
 */
public class ImageResult implements Serializable {
    private Integer imageId;
    private String path;

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
