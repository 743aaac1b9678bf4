/*
 * Serializable request bean for posting a reply to an event, carrying who replies, which event,
 * the text and any attached images. Both ids start at -1, so an instance whose ids were never set
 * is easy to tell apart.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论活动（images 为 base64 图片）
 */
public class ReplyEventInput implements Serializable {
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    private String content;
    /**
     * Starts as an empty list, so a reply with no images yields an empty list rather than null,
     * unless setImages is given null.
     */
    private List<String> images = new ArrayList<>();

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
