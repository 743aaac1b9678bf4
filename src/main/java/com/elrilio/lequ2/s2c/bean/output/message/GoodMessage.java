/*
 * Serializable bean for one like notification, giving the liking user's profile and the title of
 * the liked event.
 */
package com.elrilio.lequ2.s2c.bean.output.message;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;

/**
 * 点赞消息
 */
public class GoodMessage implements Serializable {
    private UserProfile user;
    /**
     * Carries the title text only; no event id is included.
     */
    private String eventTitle;

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }
}
