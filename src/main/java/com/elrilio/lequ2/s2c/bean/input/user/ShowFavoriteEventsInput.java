/*
 * Has the same fields as the created-events input (two user ids, page, page size and event state)
 * as ints set one by one.
 */
package com.elrilio.lequ2.s2c.bean.input.user;

import java.io.Serializable;

public class ShowFavoriteEventsInput implements Serializable
{
    /**
     * A primitive, so null cannot be stored; both user ids start at -1.
     */
    private int currentUserId = -1;
    private int targetUserId = -1;
    private int targetPage = 1;
    private int itemCount = 10;
    private int eventState;

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setTargetUserId(int targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetPage(int targetPage) {
        this.targetPage = targetPage;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setEventState(int eventState) {
        this.eventState = eventState;
    }
}
