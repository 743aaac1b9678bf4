/*
 * Serializable bean carrying an event's current values for an edit screen: main image, title,
 * start time, location, summary and content blocks. It covers fewer fields than UpdateEventInput,
 * which also carries contactInfo and the image choice switches.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑活动时的活动信息
 */
public class DetailEventInfo implements Serializable {
    /**
     * The image is a single string here, not a type code or a library id.
     */
    private String mainImage;
    private String title;
    private String startTime;
    private String location;
    private String summary;
    /**
     * Starts empty. Each EventContent keeps its own id beside its text and image path.
     */
    private List<EventContent> contents = new ArrayList<>();

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<EventContent> getContents() {
        return contents;
    }

    public void setContents(List<EventContent> contents) {
        this.contents = contents;
    }
}
