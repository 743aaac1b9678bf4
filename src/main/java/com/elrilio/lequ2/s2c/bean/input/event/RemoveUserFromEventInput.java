/*
 * Holds the acting user id, an event id and the id of a target user, each behind a plain getter
 * and setter.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class RemoveUserFromEventInput implements Serializable {

    /**
     * currentUserId and currentEventId default to -1; targetUserId has no default and is null
     * until set.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    private Integer targetUserId;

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

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }
}
