/*
 * Holds one text-and-image block of an event's content, the element type of CreateEventInput's
 * contents list; both fields start as null.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

/**
 * 活动图文（imageContent 为 base64 图片）
 */
public class EventContentInput implements Serializable {
    private String text;
    private String imageContent;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }
}
