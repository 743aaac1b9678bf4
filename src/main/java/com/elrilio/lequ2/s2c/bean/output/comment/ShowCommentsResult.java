/*
 * Serializable bean for one top-level comment on an event, with its id, author profile, time,
 * text, image paths and the replies under it. ReplyComment carries no list of its own, so replies
 * nest only one level deep.
 */
package com.elrilio.lequ2.s2c.bean.output.comment;

import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 活动评论
 */
public class ShowCommentsResult implements Serializable {
    /**
     * Boxed, so an unset id reads as null, not 0.
     */
    private Integer commentId;
    private UserProfile createUser;
    private String createTime;
    private String content;
    /**
     * Both lists start empty, so a comment with no images or replies reads as empty lists rather
     * than null.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Holds the replies in list order. The setter stores the caller's list itself rather than a
     * copy.
     */
    private List<ReplyComment> replyComments = new ArrayList<>();

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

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

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public List<ReplyComment> getReplyComments() {
        return replyComments;
    }

    public void setReplyComments(List<ReplyComment> replyComments) {
        this.replyComments = replyComments;
    }
}
