/*
 * Holds a reply to a comment: the replying user, the event, the comment replied to, and the reply
 * text. Serializable lets it be stored in an Intent extra or written by Java serialization.
 */
package com.elrilio.lequ2.s2c.bean.input.comment;

import java.io.Serializable;

/**
 * 回复评论
 */
public class ReplyCommentInput implements Serializable {
    /**
     * The three ids stay -1 until a setter assigns them; content starts as null.
     */
    private Integer currentUserId = -1;
    private Integer currentEventId = -1;
    private Integer commentId = -1;
    private String content;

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

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
