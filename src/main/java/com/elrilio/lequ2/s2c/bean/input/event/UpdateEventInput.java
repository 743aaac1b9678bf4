/*
 * Serializable request bean carrying every editable part of an event in one call: the target event
 * id, how the main image is supplied, the text fields and the ordered list of content blocks.
 * Image handling is driven by isChangeImage, mainImageType and either imageContent or imageLibId,
 * and their coding is left to the code that reads them. The event id and imageLibId start at -1,
 * while the two image switches are primitive ints that start at 0.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改活动
 */
public class UpdateEventInput implements Serializable {
    private Integer currentEventId = -1;
    private int isChangeImage;
    private int mainImageType;
    private String imageContent;
    /**
     * Primitive int with a -1 default, so unlike currentEventId it can never be null.
     */
    private int imageLibId = -1;
    private String title;
    /**
     * Kept as a raw string; no date format is parsed or checked here.
     */
    private String startTime;
    private String location;
    private String contactInfo;
    private String summary;
    /**
     * Empty by default, and the list order is the order in which the content blocks are sent.
     */
    private List<EventContentInput> contents = new ArrayList<>();

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
    }

    public int getIsChangeImage() {
        return isChangeImage;
    }

    public void setIsChangeImage(int isChangeImage) {
        this.isChangeImage = isChangeImage;
    }

    public int getMainImageType() {
        return mainImageType;
    }

    public void setMainImageType(int mainImageType) {
        this.mainImageType = mainImageType;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public int getImageLibId() {
        return imageLibId;
    }

    public void setImageLibId(int imageLibId) {
        this.imageLibId = imageLibId;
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

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<EventContentInput> getContents() {
        return contents;
    }

    public void setContents(List<EventContentInput> contents) {
        this.contents = contents;
    }
}
