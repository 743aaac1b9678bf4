/*
 * Serializable request bean that pairs a user id, which is -1 until set, with the list of tag ids
 * for that user.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改用户标签
 */
public class UpdateTagsInput implements Serializable {
    private Integer currentUserId = -1;
    /**
     * Starts empty, and is never null unless setTags is passed null.
     */
    private List<Integer> tags = new ArrayList<>();

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
