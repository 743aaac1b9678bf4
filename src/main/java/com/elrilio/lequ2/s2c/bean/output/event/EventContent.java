/*
 * Serializable bean for one block of event content, pairing an int id with text and an image path.
 * Either text or image path may be null, since nothing here requires both.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import java.io.Serializable;

/**
 * 活动图文
 */
public class EventContent implements Serializable {
    private int id;
    private String text;
    private String imagePath;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
