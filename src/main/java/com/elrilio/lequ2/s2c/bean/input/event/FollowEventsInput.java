/*
 * Carries a sex filter, a user id and paging values, each behind a plain getter and setter.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class FollowEventsInput implements Serializable {
    /**
     * Both the sex filter and the user id start at -1 until set.
     */
    private Integer sex = -1;
    private Integer currentUserId = -1;
    /**
     * Defaults ask for page 1 with 10 items; the setters accept any int, zero and negatives
     * included.
     */
    private int targetPage = 1;
    private int itemCount = 10;

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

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
