/*
 * Serializable bean for one follower entry, pairing a fansId with that follower's profile and
 * event details as a UserProfileWithEvent.
 */
package com.elrilio.lequ2.s2c.bean.output.fans;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfileWithEvent;

import java.io.Serializable;

/**
 * 粉丝
 */
public class FansInfo implements Serializable {
    /**
     * Kept apart from the nested user object, and this bean does not check the two against each
     * other.
     */
    private Integer fansId;
    private UserProfileWithEvent fansUser;

    public Integer getFansId() {
        return fansId;
    }

    public void setFansId(Integer fansId) {
        this.fansId = fansId;
    }

    public UserProfileWithEvent getFansUser() {
        return fansUser;
    }

    public void setFansUser(UserProfileWithEvent fansUser) {
        this.fansUser = fansUser;
    }
}
