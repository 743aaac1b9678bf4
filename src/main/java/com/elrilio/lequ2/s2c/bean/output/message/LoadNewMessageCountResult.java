/*
 * Serializable bean holding five unread counts, one per message kind: rating, follow, comment,
 * system and like. All five are primitive ints, so an unset count reads as 0, never null.
 */
package com.elrilio.lequ2.s2c.bean.output.message;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class LoadNewMessageCountResult implements Serializable {
    /**
     * No bound is enforced here. Each setter accepts any int, including negative values.
     */
    private int evaluateCount;
    private int followCount;
    private int commentCount;
    private int systemCount;
    private int goodCount;

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }
}
