/*
 * Holds a user id and an event id, each exposed by one getter and one setter.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class QuitEventInput implements Serializable {
    /**
     * Each defaults to -1 until set; as Integer fields they can also hold null.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;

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
}
