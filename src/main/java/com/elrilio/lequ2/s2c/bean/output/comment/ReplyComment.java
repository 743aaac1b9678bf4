/*
 * Serializable bean for one reply under a comment: the replying user's profile, the time as text
 * and the reply content. It holds no id and no nested replies.
 */
package com.elrilio.lequ2.s2c.bean.output.comment;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;

/**
 * 评论的回复
 */
public class ReplyComment implements Serializable {
    private UserProfile createUser;
    /**
     * Time is kept as a string and is not parsed here.
     */
    private String createTime;
    private String content;

    public UserProfile getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserProfile createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
