/*
 * Serializable data holder that pairs a user's brief profile with a school name and an event
 * title, each a private field behind a plain getter and setter with no logic.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import java.io.Serializable;

/**
 * 用户简介及其最近的活动
 */
public class UserProfileWithEvent implements Serializable {
    private Integer userId;
    private String niceName;
    private String avatarUrl;
    private String schoolName;
    /**
     * Stored as given; nothing here checks that the title belongs to the same user as userId.
     */
    private String eventTitle;
    /**
     * Primitive int, so it is 0 until set, while the String and Integer fields stay null.
     */
    private int sex;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
