/*
 * Holds an event id plus a page number and page size, behind plain getters and setters.
 */
package com.elrilio.lequ2.s2c.bean.input.event;

import java.io.Serializable;

public class ShowJoinUserListInput implements Serializable {
    /**
     * Stays -1 until set.
     */
    private Integer currentEventId = -1;
    /**
     * Page 1 and 10 items are the defaults; no setter checks the value it receives.
     */
    private int targetPage = 1;
    private int itemCount = 10;

    public Integer getCurrentEventId() {
        return currentEventId;
    }

    public void setCurrentEventId(Integer currentEventId) {
        this.currentEventId = currentEventId;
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
