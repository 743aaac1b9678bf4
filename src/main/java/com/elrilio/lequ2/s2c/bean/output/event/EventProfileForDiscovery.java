/*
 * Serializable bean with the minimum a recommended-event card needs on the home page: event id,
 * title and main image.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import java.io.Serializable;

/**
 * 首页推荐活动
 */
public class EventProfileForDiscovery implements Serializable {
    /**
     * Boxed Integer, so an unset id reads as null, not 0.
     */
    private Integer eventId;
    private String title;
    private String mainImage;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }
}
