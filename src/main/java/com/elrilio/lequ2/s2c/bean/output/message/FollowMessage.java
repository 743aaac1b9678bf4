/*
 * Serializable bean for one follow notification: the user who followed, a type, and the event
 * title for the event case.
 */
package com.elrilio.lequ2.s2c.bean.output.message;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;

/**
 * 关注消息
 */
public class FollowMessage implements Serializable {
    private UserProfile user;
    // 0：关注了你，其他：关注了活动
    private int type;
    /**
     * Only meaningful when type is non-zero. Nothing here clears it when type is 0.
     */
    private String eventTitle;

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }
}
