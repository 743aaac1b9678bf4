/*
 * Pairs the user being acted on with the acting user; both ids are stored as given by the setters.
 */
package com.elrilio.lequ2.s2c.bean.input.follow;

import java.io.Serializable;

public class FollowInput implements Serializable {

    /**
     * No default, so this reads null until setTargetUserId is called, unlike currentUserId's -1.
     */
    private Integer targetUserId;
    private Integer currentUserId = -1;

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
}
