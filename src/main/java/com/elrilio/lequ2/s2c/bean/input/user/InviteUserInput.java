/*
 * Groups three ids (a target user, the current user and the current event), set independently
 * through setters with no checks between them.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class InviteUserInput implements Serializable{
    /**
     * The one id here without a default, so it reads null until set, while the other two start at
     * -1.
     */
    private Integer targetUserId;
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }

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
