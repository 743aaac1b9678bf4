/*
 * Serializable bean for one reply notification: who replied, when, on which event title, and what
 * they wrote.
 */
package com.elrilio.lequ2.s2c.bean.output.message;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;

/**
 * 回复消息
 */
public class CommentMessage implements Serializable {
    /**
     * Holds the full profile of the replying user, not just an id.
     */
    private UserProfile user;
    /**
     * Time is kept as text, and this bean neither parses nor orders it.
     */
    private String createTime;
    private String eventTitle;
    private String content;

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
