/*
 * Gathers what is needed to create an event: the creator, start time, location, title, summary,
 * contact info, a main image chosen either from the image library by id or as uploaded content,
 * and an ordered list of text and image blocks. It holds values only, with no validation between
 * fields.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建活动
 */
public class CreateEventInput implements Serializable {
    /**
     * Stays -1 until setCurrentUserId is called.
     */
    private Integer currentUserId = -1;
    // 1：图库（imageLibId），0：上传（imageContent）
    private int mainImageType;
    private String startTime;
    private String location;
    private String title;
    private String summary;
    private String contactInfo;
    /**
     * -1 means no library image chosen. mainImageType defaults to 0, the upload case, so picking
     * from the library needs both setImageLibId and setMainImageType(1).
     */
    private int imageLibId = -1;
    private String imageContent;
    /**
     * Starts as an empty list, so blocks can be appended with getContents().add without calling
     * setContents; setContents swaps in another list object.
     */
    private List<EventContentInput> contents = new ArrayList<>();

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getMainImageType() {
        return mainImageType;
    }

    public void setMainImageType(int mainImageType) {
        this.mainImageType = mainImageType;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public int getImageLibId() {
        return imageLibId;
    }

    public void setImageLibId(int imageLibId) {
        this.imageLibId = imageLibId;
    }

    public String getImageContent() {
        return imageContent;
    }

    public void setImageContent(String imageContent) {
        this.imageContent = imageContent;
    }

    public List<EventContentInput> getContents() {
        return contents;
    }

    public void setContents(List<EventContentInput> contents) {
        this.contents = contents;
    }
}
