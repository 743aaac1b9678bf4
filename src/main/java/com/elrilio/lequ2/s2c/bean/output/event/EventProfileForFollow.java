/*
 * Serializable bean for one event tied to a followed user, giving its id, its title and that
 * user's role in it. FollowUser holds a list of these.
 */
package com.elrilio.lequ2.s2c.bean.output.event;

import java.io.Serializable;

/**
 * 关注用户创建或参与的活动
 */
public class EventProfileForFollow implements Serializable {
    /**
     * Boxed, so it is null until set.
     */
    private Integer eventId;
    private String eventTitle;
    // 0：创建，1：参与
    private int roleType;

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
