/*
 * Holds the current user id plus a page number and page size for a paged listing; setters store
 * values unchecked, so zero or negative pages pass through.
 */
package com.elrilio.lequ2.s2c.bean.input.follow;

import java.io.Serializable;

public class ShowFollowInput implements Serializable {
    private Integer currentUserId = -1;
    private int targetPage = 1;
    /**
     * A primitive int, so it can't be null; it defaults to 10.
     */
    private int itemCount = 10;

    public Integer getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(Integer currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
