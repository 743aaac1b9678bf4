/*
 * Bundles the current user id with two lists, one of string contents and one of integer library
 * ids; both lists start empty, so the getters return non-null lists until a setter stores null.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateImagesInput implements Serializable {
    private Integer currentUserId = -1;
    private List<String> imageContents =  new ArrayList<>();
    private List<Integer> imageLibIds = new ArrayList<>();

    public List<String> getImageContents() {
        return imageContents;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through this object.
     */
    public void setImageContents(List<String> imageContents) {
        this.imageContents = imageContents;
    }

    public List<Integer> getImageLibIds() {
        return imageLibIds;
    }

    public void setImageLibIds(List<Integer> imageLibIds) {
        this.imageLibIds = imageLibIds;
    }

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }
}
