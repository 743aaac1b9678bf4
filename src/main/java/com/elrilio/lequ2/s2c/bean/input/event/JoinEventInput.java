/*
 * Holds an event sign-up: the user and event ids, both -1 until set, plus the entrant's name,
 * phone and remarks, which start as null.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

/**
 * 报名参加活动
 */
public class JoinEventInput implements Serializable {
    /**
     * The -1 defaults remain if a setter is never called; the Integer setters also accept null.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    private String name;
    private String phone;
    private String remarks;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
