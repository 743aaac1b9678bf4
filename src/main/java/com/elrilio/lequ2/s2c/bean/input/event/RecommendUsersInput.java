/*
 * Holds a user id, an event id and a school id behind plain getters and setters.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class RecommendUsersInput implements Serializable {
    /**
     * The user and event ids start at -1 while schoolId starts null, so an unset school reads
     * differently from an unset user or event.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    private Integer schoolId;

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

    public Integer getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }
}
