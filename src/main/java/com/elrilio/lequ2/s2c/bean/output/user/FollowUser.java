/*
 * Serializable bean for one followed user and the events linked to them: id, avatar, nickname,
 * school name and sex, plus a list of EventProfileForFollow entries. Each entry's roleType marks
 * whether this user created or joined that event.
 */
package com.elrilio.lequ2.s2c.bean.output.user;

import com.elrilio.lequ2.s2c.bean.output.event.EventProfileForFollow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注的用户及其活动
 */
public class FollowUser implements Serializable {
    private Integer userId;
    private String avatarUrl;
    private String niceName;
    /**
     * Carries the school's name, not its id.
     */
    private String schoolName;
    private int sex;
    /**
     * Starts empty, so a followed user with no events reads as an empty list.
     */
    private List<EventProfileForFollow> events = new ArrayList<>();

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNiceName() {
        return niceName;
    }

    public void setNiceName(String niceName) {
        this.niceName = niceName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<EventProfileForFollow> getEvents() {
        return events;
    }

    public void setEvents(List<EventProfileForFollow> events) {
        this.events = events;
    }
}
