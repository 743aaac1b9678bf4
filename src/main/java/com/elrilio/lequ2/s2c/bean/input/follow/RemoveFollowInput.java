/*
 * Holds the same two ids as FollowInput, a target user and a current user, stored unchecked
 * through the setters.
 */
package com.elrilio.lequ2.s2c.bean.input.follow;

import java.io.Serializable;

public class RemoveFollowInput implements Serializable {

    /**
     * Null until set; currentUserId instead starts at -1.
     */
    private Integer targetUserId;
    private Integer currentUserId = -1;

    public Integer getTargetUserId() {
        return targetUserId;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setTargetUserId(Integer targetUserId) {
        this.targetUserId = targetUserId;
    }

}
