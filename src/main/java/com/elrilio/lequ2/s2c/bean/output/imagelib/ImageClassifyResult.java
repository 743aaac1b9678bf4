/*
 * Serializable bean grouping gallery images under one category name.
 */
package com.elrilio.lequ2.s2c.bean.output.imagelib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图库分类
 */
public class ImageClassifyResult implements Serializable {
    private String name;
    /**
     * Starts empty. Each entry is an ImageResult holding an image id and a path.
     */
    private List<ImageResult> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ImageResult> getImages() {
        return images;
    }

    public void setImages(List<ImageResult> images) {
        this.images = images;
    }
}
